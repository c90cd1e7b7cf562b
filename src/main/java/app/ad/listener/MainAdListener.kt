/*
 * Reacts to GMCPAdUtils load results for the main activity: a successful load shows the
 * full-screen interstitial at once, errors and a closed video are only logged, and show errors are
 * ignored.
 */
package app.ad.listener

import android.util.Log
import com.baidu.mobads.sdk.util.GMCPAdUtils
import com.altevik.weather.view.EWMainActivity

class MainAdListener(private val activity: EWMainActivity) : GMCPAdUtils.GirdMenuStateListener {
    override fun onError() {
        Log.e(activity.logTag, "first two cp onError")
    }

    override fun onSuccess() {
        Log.e(activity.logTag, "first two cp onSuccess")
        GMCPAdUtils.showInterstitialFullAd(activity)
    }

    override fun showVideoClosed() {
        Log.e(activity.logTag, "first one cp showVideoClosedisShowTwoAd")
    }

    override fun onShowError() {

    }
}
