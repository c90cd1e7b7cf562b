/*
 * Checks the calendar tab's festival and today-in-history lists against the full-list screens
 * their more links open. It also checks that a festival row without a usable date still binds.
 * until() polls a condition up to 100 times, sleeping 50 ms of real time and advancing the main
 * looper 50 ms each round, so replies from the replacement server can arrive. rows() reads one
 * TextView from each attached child of a RecyclerView.
 */
package com.altevik.weather.view.activity

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.altevik.weather.adapter.FestivalsAdapter
import com.altevik.weather.bean.FestivalsBean
import com.altevik.weather.host.AppTestRunner
import com.altevik.weather.view.EWMainActivity
import com.altevik.weather.view.fragment.EWCalendarFragment
import com.juzhang.exactly.weather.R
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_festivals.*
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class CalendarListsTest {
    private fun until(done: () -> Boolean) {
        // Both kinds of waiting are needed: the real sleep lets background requests finish, and
        // the idle delivers their results to the main thread. 100 rounds give roughly five seconds
        // before the final assert fails.
        repeat(100) { if (done()) return; Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }
        assertTrue(done())
    }

    /**
     * Only attached children are read, so rows scrolled out of view are missing. That is why the
     * callers compare prefixes.
     */
    private fun rows(list: RecyclerView, id: Int) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun tabShowsFiveFestivalsAndUpToTwoHistoryRowsAndMoreOpensFullLists() {
        // visible() attaches the window so the RecyclerViews lay out and childCount counts real
        // rows.
        val main = Robolectric.buildActivity(EWMainActivity::class.java).setup().visible().get()
        main.rl_tab_two.performClick()
        val f = main.supportFragmentManager.fragments.first { it is EWCalendarFragment }.requireView()
        val festivals = f.findViewById<RecyclerView>(R.id.mListView)
        val history = f.findViewById<RecyclerView>(R.id.calendar_history_rv)
        // The tab shows exactly five festivals; history must have at least one row.
        until { festivals.childCount == 5 && history.childCount > 0 }
        val names = rows(festivals, R.id.item_name)
        val titles = rows(history, R.id.item_title)
        assertTrue(names.all { it.isNotEmpty() } && titles.all { it.isNotEmpty() })

        f.findViewById<TextView>(R.id.tv_more).performClick()
        val all = Robolectric.buildActivity(EWFestivalsActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().visible().get()
        // More than five adapter items shows the full screen is not capped the way the tab is.
        until { all.adapter.itemCount > 5 && all.mListView.childCount > 1 }
        val shown = rows(all.mListView, R.id.item_name)
        // Only the rows laid out here are compared, against a prefix of the tab's five of the same
        // length. Both lists must therefore come in the same order.
        assertEquals(names.take(shown.size), shown)

        f.findViewById<TextView>(R.id.calendar_history_today_more_txt).performClick()
        val events = Robolectric.buildActivity(EWTodayHistoryActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().visible().get()
        val list = events.findViewById<RecyclerView>(R.id.mListView)
        // Waits until at least as many rows are attached as the tab showed before comparing.
        until { list.childCount >= titles.size }
        // The tab shows the first two of today's events, or all of them on a day with fewer.
        assertEquals(rows(list, R.id.item_title).take(2), titles)
    }

    @Test
    fun festivalWithoutAReadableDateStillShowsItsRow() {
        val main = Robolectric.buildActivity(EWMainActivity::class.java).setup().get()
        // One item has a null ymd and the other a date string. Each must bind without throwing.
        val items = listOf(null, "2024/1/1").map { FestivalsBean.FestivalVOListDTO().apply { name = "节日"; ymd = it } }
        val adapter = FestivalsAdapter(R.layout.common_remind_list_item_holiday, items)
        items.indices.forEach { i ->
            val row = adapter.onCreateViewHolder(FrameLayout(main), adapter.getItemViewType(i))
            // Each row gets a holder of the type the adapter reports for its position, just as the
            // RecyclerView would create it.
            adapter.onBindViewHolder(row, i)
            assertEquals("节日", row.getView<TextView>(R.id.item_name).text.toString())
            // Both rows, with the null date and with 2024/1/1, must show the same zero-day
            // interval text.
            assertEquals("距离0天", row.getView<TextView>(R.id.item_interval_day).text.toString())
        }
    }
}
