/*
 * Opens the personal center, taps the password entry, and passes the popup this creates to the
 * shared checkPasswordPopup helper. passwordPopup must be set by the tap, or the !! throws.
 */
package com.altevik.weather.view.activity

import android.view.View
import com.altevik.weather.host.AppTestRunner
import com.altevik.weather.view.fragment.checkPasswordPopup
import com.juzhang.exactly.weather.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class EWPersonalCenterActivityTest {

    @Test
    fun passwordPopupWantsAPasswordAndTheServerRefusesIt() {
        val activity = Robolectric.buildActivity(EWPersonalCenterActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tv_center_password).performClick()
        checkPasswordPopup(activity.passwordPopup!!)
    }
}
