/*
 * Turns exit-dialog outcomes into activity state: only cancel sets exitOnBack to true, and both
 * confirm and cancel then call handleExit.
 */
package app.ad.listener

import com.altevik.weather.view.EWMainActivity
import com.altevik.weather.view.dialog.RTExitDialogPopup

class ExitDialogListener(private val activity: EWMainActivity) : RTExitDialogPopup.Listener {
    override fun onDismissed() {
        activity.exitOnBack = false
    }

    override fun onConfirm() {
        activity.exitOnBack = false
        activity.handleExit()
    }

    override fun cancel() {
        // MainTwoAdListener reads this flag when its ad closes or fails to show.
        activity.exitOnBack = true
        activity.handleExit()
    }

}
