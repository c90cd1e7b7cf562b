/*
 * Checks the fortune tab against the same replacement server the app uses. assertShows asks the
 * server directly, through the app's RetrofitClient, for a sign's fortune of a given type. It then
 * waits until the four text views show that reply in the screen's format and checks the sign
 * label. The tests cover the default sign, a sign picked in the popup grid followed by the third
 * type button, and the failure path of ConstellationObserver.
 */
package com.altevik.weather.view.fragment

import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.config.AppConfigManager
import app.config.ConstellationObserver
import app.config.ZodiacUtils
import app.net.RetrofitClient
import com.altevik.weather.bean.ConstellationFortune
import com.altevik.weather.bean.ResponseBase
import com.altevik.weather.host.AppTestRunner
import com.altevik.weather.view.EWMainActivity
import com.altevik.weather.widget.FortuneConstellationPopup
import com.juzhang.exactly.weather.R
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import io.reactivex.Observable
import java.io.IOException
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class EWFortuneFragmentTest {

    private fun fortuneTab(): EWFortuneFragment {
        val activity = Robolectric.buildActivity(EWMainActivity::class.java).setup().get()
        activity.rl_tab_three.performClick()
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.fragments.filterIsInstance<EWFortuneFragment>().first()
    }

    private fun assertShows(page: View, sign: String, type: String) {
        // blockingFirst runs the request on this thread and waits for it. data.result is the
        // fortune body the page formats.
        val f = RetrofitClient.apiService!!.getConstellation(hashMapOf("consName" to sign, "type" to type))
            .blockingFirst().data.result
        // Fields are separated by two spaces, and the page must match exactly, whitespace
        // included. The overall score goes through toInt(); the other scores are shown as the
        // reply gives them.
        val expected = listOf(
            "$sign  ${f.date}",
            "综合 ${f.all!!.toInt()}  爱情 ${f.love}  事业 ${f.work}  财运 ${f.money}  健康 ${f.health}",
            "幸运色 ${f.color}  幸运数字 ${f.number}",
            f.summary
        )
        val views = listOf(R.id.tv_fortune_date, R.id.tv_fortune_scores, R.id.tv_fortune_lucky, R.id.tv_fortune_summary)
            .map { page.findViewById<TextView>(it) }
        // Polls until all four texts match together, so a partly updated page keeps waiting.
        waitFor { views.map { it.text.toString() } == expected }
        assertEquals(sign, page.textOf(R.id.tv_constellation))
    }

    @Test
    fun showsTodaysFortuneOfTheDefaultSign() {
        val fragment = fortuneTab()
        assertShows(fragment.requireView(), ZodiacUtils.getZodiacSign(), "today")
    }

    @Test
    fun signPickedInPopupAndTypeClickedShowTheirFortune() {
        val fragment = fortuneTab()
        val page = fragment.requireView()
        page.findViewById<TextView>(R.id.tv_constellation).performClick()
        val popup = fragment.popupView as FortuneConstellationPopup
        val grid = popup.findViewById<GridLayout>(R.id.grid_constellation)
        // The popup grid holds all 12 signs.
        assertEquals(12, grid.childCount)
        // Picks the first sign that differs from the default, so the change shows on the page.
        val other = (0 until 12).map { grid.getChildAt(it) as TextView }.first { it.text != ZodiacUtils.getZodiacSign() }
        other.performClick()
        // Choosing a sign closes the popup straight away.
        assertFalse(popup.isShow)
        assertShows(page, other.text.toString(), "today")
        // Child 2 of the type row requests the week fortune.
        page.findViewById<LinearLayout>(R.id.ll_fortune_type).getChildAt(2).performClick()
        assertShows(page, other.text.toString(), "week")
    }

    @Test
    fun fortuneRequestThatFailsInTransitReportsFailure() {
        var failed = false
        // Feeds the observer a stream that fails at once, with no network involved.
        // Observable.error with no scheduler emits during subscribe, so failed is already set when
        // the assert runs.
        Observable.error<ResponseBase<ConstellationFortune>>(IOException("timeout")).subscribe(
            ConstellationObserver(object : AppConfigManager.Listener {
                override fun onSuccess(any: Any) {}
                override fun onFailure() { failed = true }
            }))
        assertTrue(failed)
    }
}
