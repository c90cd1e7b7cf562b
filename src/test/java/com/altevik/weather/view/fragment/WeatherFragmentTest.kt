/*
 * Robolectric tests of the weather tab, the first page of the main activity's pager, and of the
 * rain drawables. saveCities rewrites the city table before a test builds the activity, so the tab
 * loads exactly those cities. weatherTab then builds the activity and takes the tab's fragment.
 * waitFor polls a condition while draining the main looper, for values that arrive after the first
 * layout. pages and textOf are short readers of the inner pager and of a text view.
 */
package com.altevik.weather.view.fragment

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cache.CacheManager
import app.cache.entity.City
import app.config.EventBus
import app.event.ChangeHomeTabEvent
import com.altevik.weather.adapter.ViewPagerTwoAdapter
import com.altevik.weather.host.AppTestRunner
import com.altevik.weather.view.EWMainActivity
import com.juzhang.exactly.weather.R
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.fragment_weather.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import rain.DrizzleDrawable
import rain.RainDrawable

/**
 * The only names saveCities accepts; for any other name getValue throws NoSuchElementException.
 */
private val ids = mapOf("北京" to "101010100", "上海" to "101020100", "广州" to "101280101")

internal fun saveCities(vararg names: String) {
    // Clearing first leaves only the given names saved; with no names the table ends up empty.
    CacheManager.getInstance().cityDao.deleteAll()
    names.forEach { CacheManager.getInstance().saveCity(City(ids.getValue(it), it, false, "")) }
}

internal fun savedNames() = CacheManager.getInstance().getCities().map { it.cityName }

internal fun waitFor(done: () -> Boolean) {
    // Checks first, then sleeps 50 ms and idles the main looper, for up to 200 rounds (about ten
    // seconds). A condition that turns true during the last round still passes the final check.
    repeat(200) { if (done()) return; Thread.sleep(50); ShadowLooper.idleMainLooper() }
    assertTrue("timed out", done())
}

internal fun weatherTab(): WeatherFragment {
    val main = Robolectric.buildActivity(EWMainActivity::class.java).setup().get()
    // The cast throws ClassCastException if the first page of the main pager is not a
    // WeatherFragment.
    return (main.view_pager.adapter as FragmentPagerAdapter).getItem(0) as WeatherFragment
}

/**
 * The !! fails if the inner pager has no adapter yet.
 */
internal fun WeatherFragment.pages() = view_pager_item.adapter!!.count

internal fun View.textOf(id: Int) = findViewById<TextView>(id).text.toString()

@RunWith(AppTestRunner::class)
class WeatherFragmentTest {

    @Test
    fun twoSavedCitiesGiveTwoPagesAndTwoDots() {
        saveCities("北京", "上海")
        val tab = weatherTab()
        assertEquals(2, tab.pages())
        // ll_round holds one dot view per page.
        assertEquals(2, tab.ll_round.childCount)
        assertEquals(View.VISIBLE, tab.ll_round.visibility)
        assertEquals("北京", tab.tv_location.text.toString())
        tab.view_pager_item.currentItem = 1
        assertEquals("上海", tab.tv_location.text.toString())
        // Only the dot of the current page is enabled, so moving to page 1 gives [false, true].
        assertEquals(listOf(false, true), (0..1).map { tab.ll_round.getChildAt(it).isEnabled })
    }

    @Test
    fun pageShowsItsCityWeatherAndAWarningOnlyWhereThereIsOne() {
        saveCities("北京", "上海")
        val tab = weatherTab()
        val adapter = tab.view_pager_item.adapter as ViewPagerTwoAdapter
        fun page(i: Int) = adapter.getItem(i).view
        // page(i) is null until that page has a view, and == true turns that null into false. The
        // wait ends once both pages show PM2.5, the temperature range and today's temperature,
        // page 1 has a warning, and its first forecast row shows the expected text.
        waitFor {
            (0..1).all { i -> page(i)?.let { it.textOf(R.id.tv_today_pm25).isNotEmpty() && it.textOf(R.id.tvLineTmpRange).isNotEmpty() && it.textOf(R.id.tv_today_tmp).isNotEmpty() } == true } &&
                page(1)!!.findViewById<ViewFlipper>(R.id.alarmFlipper).childCount > 0 &&
                page(1)!!.findViewById<RecyclerView>(R.id.rv_forecast3).getChildAt(0).textOf(R.id.tv_forecast_text) == "小雨"
        }
        // One more idle lets anything posted by the last update run before the values are read.
        ShadowLooper.idleMainLooper()
        val sh = page(1)!!
        assertEquals(listOf("9", "小雨", "88%", "7 ~ 10°C", "空气优 35", "20"),
            listOf(R.id.tv_today_tmp, R.id.tv_today_cond, R.id.tv_humidity, R.id.tvLineTmpRange, R.id.tvAirCondition, R.id.tv_today_pm25).map { sh.textOf(it) })
        val days = sh.findViewById<RecyclerView>(R.id.rv_forecast3)
        // childCount counts attached item views, so this checks that all three day rows were laid
        // out.
        assertEquals(3, days.childCount)
        assertEquals(listOf("今天 小雨 7~10°C", "明天 中雨 6~11°C", "后天 阴 5~9°C"), (0..2).map { i ->
            listOf(R.id.tv_forecast_day, R.id.tv_forecast_text, R.id.tv_forecast_temp).joinToString(" ") { days.getChildAt(i).textOf(it) }
        })
        val warning = sh.findViewById<ViewFlipper>(R.id.alarmFlipper)
        assertEquals(View.VISIBLE, warning.visibility)
        assertEquals("大风黄色预警", (warning.getChildAt(0) as TextView).text.toString())

        val bj = page(0)!!
        assertEquals(listOf("2", "晴", "-5 ~ 4°C"), listOf(R.id.tv_today_tmp, R.id.tv_today_cond, R.id.tvLineTmpRange).map { bj.textOf(it) })
        // A city without a warning hides the flipper and leaves it with no children.
        assertEquals(View.GONE, bj.findViewById<ViewFlipper>(R.id.alarmFlipper).visibility)
        assertEquals(0, bj.findViewById<ViewFlipper>(R.id.alarmFlipper).childCount)
    }

    @Test
    fun removingTheLastCityLeavesNoPageToSwipeTo() {
        saveCities("北京", "上海")
        val tab = weatherTab()
        // The table is emptied before event 3 is sent, because the test expects that event to make
        // the tab reload its list. Selecting page 1 afterwards must not bring a page back.
        saveCities()
        EventBus.onNext(3)
        tab.view_pager_item.currentItem = 1
        assertEquals(0, tab.pages())
        assertEquals(0, tab.ll_round.childCount)
    }

    @Test
    fun reloadedPagesStopListeningToTheBus() {
        saveCities("北京")
        val tab = weatherTab()
        fun listening(): Int {
            ShadowLog.clear()
            EventBus.onNext(ChangeHomeTabEvent(4))
            // ShadowLog.clear keeps earlier lines out of the count, so it counts only the lines
            // logged for this one ChangeHomeTabEvent(4).
            return ShadowLog.getLogsForTag("WeatherItemFragment").count { it.msg == "ChangeHomeTabEvent.FOUR_PAGE4" }
        }
        val before = listening()
        assertTrue(before > 0)
        // If the pages from the first load kept their bus subscriptions after the reload, the
        // count would rise above before.
        tab.loadCityList()
        assertEquals(before, listening())
    }

    @Test
    fun rainKeepsItsDropCountWhenResized() {
        var draws = 0
        val drop = object : ColorDrawable() {
            override fun draw(canvas: Canvas) { draws++ }
        }
        listOf(RainDrawable(0, drop), DrizzleDrawable(0, drop)).forEach {
            // Bounds are set twice, so drops laid out for 100×100 must be laid out again for
            // 200×300 without their number changing.
            it.setBounds(0, 0, 100, 100)
            it.setBounds(0, 0, 200, 300)
            // Both drawables share the drop and its counter, so the counter is reset before each
            // one draws.
            draws = 0
            it.draw(Canvas())
            assertEquals(50, draws)
        }
    }
}
