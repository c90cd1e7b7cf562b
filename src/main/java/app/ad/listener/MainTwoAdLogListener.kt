/*
 * Logging variant of the GMCPTwoAdUtils callbacks: a successful load shows the full-screen
 * interstitial right away, load errors and video close are only logged, and a show error is
 * ignored.
 */
package app.ad.listener

import android.util.Log
import com.baidu.mobads.sdk.util.GMCPTwoAdUtils
import com.altevik.weather.view.EWMainActivity

class MainTwoAdLogListener(private val activity: EWMainActivity) : GMCPTwoAdUtils.GirdMenuStateListener {
    override fun onError() {
        Log.e(activity.logTag, "first two cp onError")
    }

    override fun onSuccess() {
        Log.e(activity.logTag, "first two cp onSuccess")
        GMCPTwoAdUtils.showInterstitialFullAd(activity)
    }

    override fun showVideoClosed() {
        Log.e(activity.logTag, "first one cp showVideoClosedisShowTwoAd")
    }

    override fun onShowError() {

    }
}
