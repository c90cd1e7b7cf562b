/*
 * Robolectric tests of the screen behind the main activity's fourth tab. myTab builds and sets up
 * EWMainActivity, clicks rl_tab_four and drains the main looper, then takes the EWMyFragment from
 * the fragment manager. One test clicks two entries and reads the intents they start. The other
 * opens the password popup and passes it to checkPasswordPopup, which uses waitFor from
 * WeatherFragmentTest.kt in the same package.
 */
package com.altevik.weather.view.fragment

import android.view.View
import android.widget.EditText
import com.altevik.weather.host.AppTestRunner
import com.altevik.weather.view.EWMainActivity
import com.altevik.weather.view.activity.EWContactCustomerServiceActivity
import com.altevik.weather.view.activity.EWPersonalCenterActivity
import com.altevik.weather.view.dialog.InputPasswordDialogPopup
import com.juzhang.exactly.weather.R
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

// Empty: toast, popup stays, no refusal comes; a password: popup closes, the refusal shows.
internal fun checkPasswordPopup(popup: InputPasswordDialogPopup) {
    assertTrue(popup.isShow)
    popup.findViewById<View>(R.id.tv_password_confirm).performClick()
    // Twenty rounds of a 50 ms sleep plus a looper idle give about one second for work posted by
    // the click to run before the latest toast is read.
    repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
    assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())
    assertTrue(popup.isShow)
    popup.findViewById<EditText>(R.id.et_password).setText("123456")
    popup.findViewById<View>(R.id.tv_password_confirm).performClick()
    // Dismissal is checked with no looper idle in between, so it must happen inside the click
    // itself; the refusal toast comes later and is polled with waitFor.
    assertFalse(popup.isShow)
    waitFor { ShadowToast.getTextOfLatestToast() == "密码错误" }
}

@RunWith(AppTestRunner::class)
class EWMyFragmentTest {

    private fun myTab(): EWMyFragment {
        val activity = Robolectric.buildActivity(EWMainActivity::class.java).setup().get()
        activity.rl_tab_four.performClick()
        // Runs any fragment transaction the tab click posted; if none of the fragments is an
        // EWMyFragment, first() throws NoSuchElementException.
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.fragments.filterIsInstance<EWMyFragment>().first()
    }

    @Test
    fun entriesOpenPersonalCenterAndContactService() {
        val fragment = myTab()
        val entries = mapOf(
            R.id.tv_my_personal_center to EWPersonalCenterActivity::class.java,
            R.id.tv_my_contact_service to EWContactCustomerServiceActivity::class.java
        )
        for ((id, screen) in entries) {
            fragment.requireView().findViewById<View>(id).performClick()
            // mapOf keeps insertion order, so the entries are clicked in the order written.
            // nextStartedActivity consumes one started intent at a time, so each click's intent is
            // read before the next click; no intent or no component fails on the !!.
            assertEquals(screen.name, shadowOf(fragment.requireActivity()).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun passwordPopupWantsAPasswordAndTheServerRefusesIt() {
        val fragment = myTab()
        fragment.requireView().findViewById<View>(R.id.tv_my_password).performClick()
        checkPasswordPopup(fragment.inputPasswordPopup!!)
    }
}
