/*
 * Sends the main activity's task to the background after a GMCPTwoAdUtils ad closes or fails to
 * show, but only when exitOnBack is true.
 */
package app.ad.listener

import com.baidu.mobads.sdk.util.GMCPTwoAdUtils
import com.altevik.weather.view.EWMainActivity

class MainTwoAdListener(private val activity: EWMainActivity) : GMCPTwoAdUtils.GirdMenuStateListener {
    override fun onError() {

    }

    override fun onSuccess() {

    }

    override fun showVideoClosed() {
        if (activity.exitOnBack) {
            // Passing true backgrounds the task without finishing the activity.
            activity.moveTaskToBack(true)
        }
    }

    override fun onShowError() {
        if (activity.exitOnBack) {
            activity.moveTaskToBack(true)
        }
    }
}
