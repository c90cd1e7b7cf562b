/*
 * Handles GMCPThreeAdUtils load results for the main activity: success immediately shows the
 * full-screen interstitial, load errors and video close are only logged, and a show error does
 * nothing.
 */
package app.ad.listener

import android.util.Log
import com.baidu.mobads.sdk.util.GMCPThreeAdUtils
import com.altevik.weather.view.EWMainActivity

class MainThreeAdListener(private val activity: EWMainActivity) : GMCPThreeAdUtils.GirdMenuStateListener {
    override fun onError() {
        Log.e(activity.logTag, "first two cp onError")
    }

    override fun onSuccess() {
        Log.e(activity.logTag, "first two cp onSuccess")
        // Called from the load-success callback, so the ad appears as soon as it is ready.
        GMCPThreeAdUtils.showInterstitialFullAd(activity)
    }

    override fun showVideoClosed() {
        Log.e(activity.logTag, "first one cp showVideoClosedisShowTwoAd")
    }

    override fun onShowError() {

    }
}
