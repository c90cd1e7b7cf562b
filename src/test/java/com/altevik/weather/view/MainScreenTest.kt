/*
 * Drives the launcher through the splash screen into the main activity, then checks the bottom tab
 * bar, tab switches sent over the event bus, and the back-key exit popup. main() is the shared
 * entry point. It builds the splash activity and lets the main looper run for three seconds so the
 * splash can start its successor. It then builds EWMainActivity from the intent it captured.
 * page() reads the pager's current fragment through its adapter. Every test but the last starts
 * from main(). The last builds the main activity directly so it can drive the lifecycle to destroy
 * before posting bus events.
 */
package com.altevik.weather.view

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.config.EventBus
import app.event.ChangeHomeTabEvent
import com.altevik.weather.host.AppTestRunner
import com.altevik.weather.view.activity.EWSplashActivity
import com.altevik.weather.view.dialog.RTExitDialogPopup
import com.altevik.weather.view.fragment.EWCalendarFragment
import com.altevik.weather.view.fragment.EWFortuneFragment
import com.altevik.weather.view.fragment.EWMyFragment
import com.altevik.weather.view.fragment.WeatherFragment
import com.juzhang.exactly.weather.R
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class MainScreenTest {

    private fun main(): EWMainActivity {
        val splash = Robolectric.buildActivity(EWSplashActivity::class.java).setup().get()
        // Three seconds of main-looper time lets delayed posts on the splash run. If the splash
        // waits longer than that, nextStartedActivity is null and the next line fails.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(EWMainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        // The main activity is built from the splash's own intent, so any extras the splash set
        // reach it.
        return Robolectric.buildActivity(EWMainActivity::class.java, next).setup().get()
    }

    /**
     * This asks the adapter's getItem for the current position, so it reports what the adapter
     * supplies. The tab test's second check looks at the fragments that are actually attached.
     */
    private fun page(activity: EWMainActivity) =
        (activity.view_pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(activity.view_pager.currentItem)

    @Test
    fun launcherEndsOnMainScreenWithWeatherTab() {
        val activity = main()
        assertEquals(0, activity.view_pager.currentItem)
        assertTrue(page(activity) is WeatherFragment)
    }

    @Test
    fun tabsShowTheirPagesAndColourTheirLabels() {
        val activity = main()
        // Index i of tabs, labels and pages belong together. The order ends with tab one, so the
        // last pass checks that going back to the weather tab works after visiting the others.
        val tabs = listOf(activity.rl_tab_two, activity.rl_tab_three, activity.rl_tab_four, activity.rl_tab_one)
        val labels = listOf(activity.tv_tab_two, activity.tv_tab_three, activity.tv_tab_four, activity.tv_tab_one)
        val pages = listOf(EWCalendarFragment::class.java, EWFortuneFragment::class.java, EWMyFragment::class.java, WeatherFragment::class.java)
        val white = ContextCompat.getColor(activity, R.color.white)
        for (i in tabs.indices) {
            tabs[i].performClick()
            ShadowLooper.idleMainLooper()
            assertTrue(pages[i].isInstance(page(activity)))
            // Beyond the adapter's answer, one attached fragment of the expected class must also
            // be resumed and visible. A page that exists but is hidden fails here.
            assertTrue(pages[i].isInstance(activity.supportFragmentManager.fragments.first { it.isResumed && it.view?.visibility == View.VISIBLE && pages[i].isInstance(it) }))
            // Only the clicked tab's label is white. For i = 1, label 1 must be white and labels
            // 0, 2 and 3 must not be.
            labels.forEachIndexed { j, label -> assertEquals(j == i, label.currentTextColor == white) }
        }
        activity.rl_tab_three.performClick()
        // A bare Int on the bus sends the pager back to position 0, starting here from tab three
        // at position 2.
        EventBus.subject.onNext(1)
        ShadowLooper.idleMainLooper()
        assertEquals(0, activity.view_pager.currentItem)
        // ChangeHomeTabEvent(5) must land on position 3, the last of the four pages, so 5 is not
        // taken as a pager index as it stands.
        EventBus.subject.onNext(ChangeHomeTabEvent(5))
        ShadowLooper.idleMainLooper()
        assertEquals(3, activity.view_pager.currentItem)
    }

    @Test
    fun backKeyOpensExitDialogWhoseButtonsDoWhatTheListenerSays() {
        val activity = main()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // onKeyDown must return true, consuming the back key instead of finishing the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        val popup = activity.exitPopup as RTExitDialogPopup
        assertTrue(popup.isShow)
        val stay = popup.findViewById<TextView>(R.id.tv_exit_confirm)
        assertEquals("再看看", stay.text.toString())
        // The button with id tv_exit_confirm carries the stay label. Clicking it must hide the
        // popup and leave the task in front.
        stay.performClick()
        assertFalse(popup.isShow)
        assertFalse(shadowOf(activity).isTaskMovedToBack)

        // A second back press is needed because the first popup was dismissed. exitPopup is read
        // again below rather than reusing the earlier reference.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        val leave = (activity.exitPopup as RTExitDialogPopup).findViewById<TextView>(R.id.tv_exit_cancel)
        assertEquals("退出", leave.text.toString())
        leave.performClick()
        // Leaving moves the task to the back rather than finishing the activity.
        assertTrue(shadowOf(activity).isTaskMovedToBack)
    }

    @Test
    fun destroyedMainScreenNoLongerFollowsTheBus() {
        // Built without the splash, since only the lifecycle of the bus subscription matters here.
        val controller = Robolectric.buildActivity(EWMainActivity::class.java).setup()
        controller.get().rl_tab_three.performClick()
        controller.pause().stop().destroy()
        EventBus.subject.onNext(1)
        EventBus.subject.onNext(ChangeHomeTabEvent(5))
        // Position 2, set by the tab-three click, must survive both events. Either event reaching
        // a live subscription would move the pager to 0 or 3.
        assertEquals(2, controller.get().view_pager.currentItem)
    }
}
