/*
 * Checks the city manager list: deleting a row and dragging one to a new place must each change
 * the stored city list, the rows on screen, and what the weather tab shows. Cities are stored with
 * saveCities before any screen starts. rows() reads each attached row's city name, and savedNames
 * reads the stored order back, so each test compares stored state with the visible rows.
 */
package com.altevik.weather.view.activity

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.altevik.weather.host.AppTestRunner
import com.altevik.weather.view.fragment.pages
import com.altevik.weather.view.fragment.saveCities
import com.altevik.weather.view.fragment.savedNames
import com.altevik.weather.view.fragment.textOf
import com.altevik.weather.view.fragment.waitFor
import com.altevik.weather.view.fragment.weatherTab
import com.juzhang.exactly.weather.R
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_weather.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class EWCityManagerActivityTest {

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).textOf(R.id.tvItemCity) }

    @Test
    fun deletingACityRemovesItsRowAndItsWeatherPage() {
        saveCities("北京", "上海")
        val tab = weatherTab()
        // The add-city icon on the weather tab opens the manager. Its started intent is reused so
        // the manager gets whatever the tab passes.
        tab.iv_add_city.performClick()
        val intent = shadowOf(tab.requireActivity()).nextStartedActivity
        val list = Robolectric.buildActivity(EWCityManagerActivity::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.rv_city)
        // One idle lets the list bind its rows before they are read.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("北京", "上海"), rows(list))
        // Deletes the second row, 上海.
        list.getChildAt(1).findViewById<View>(R.id.tvDelete).performClick()
        // The tab must drop to one page, which shows that a deletion in the manager reaches the
        // tab.
        waitFor { tab.pages() == 1 }
        assertEquals(listOf("北京"), savedNames())
        assertEquals(listOf("北京"), rows(list))
        // With a single page left, the round indicator row is hidden.
        assertEquals(View.GONE, tab.ll_round.visibility)
    }

    @Test
    fun draggingARowReordersTheCitiesAndKeepsTheOrder() {
        saveCities("北京", "上海", "广州")
        // Started without the tab, since only the stored order and the list matter here.
        val list = Robolectric.buildActivity(EWCityManagerActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.rv_city)
        ShadowLooper.idleMainLooper()
        val row = list.getChildAt(0)
        val x = row.width / 2f
        val start = row.height / 2f
        val down = SystemClock.uptimeMillis()
        // Every event shares the same down time so the list treats them as one gesture. The
        // pointer stays at the row's horizontal centre.
        fun touch(action: Int, y: Float) = list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, start)
        // One second without movement is longer than the platform's long-press timeout, so the row
        // is picked up for dragging.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // A long press picks the row up; then it is moved down past the other two.
        for (step in 0..10) {
            // Ten quarter-row steps end 2.5 row heights below the start, at the bottom edge of the
            // third row, so the dragged row passes both others.
            touch(MotionEvent.ACTION_MOVE, start + step * row.height / 4f)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        // The release point matches the last move.
        touch(MotionEvent.ACTION_UP, start + 2.5f * row.height)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The first city moves to the end and the other two keep their order, both in storage and
        // on screen.
        waitFor { savedNames() == listOf("上海", "广州", "北京") }
        assertEquals(listOf("上海", "广州", "北京"), rows(list))
    }
}
