/*
 * Shows the GMCPAdUnLimitUtils full-screen interstitial as soon as it loads and logs load success
 * and errors; unlike MainUnlimitAdListener, a close or show error starts no follow-up ad.
 */
package app.ad.listener

import android.util.Log
import com.baidu.mobads.sdk.util.GMCPAdUnLimitUtils
import com.altevik.weather.view.EWMainActivity

class MainUnlimitLogListener(private val activity: EWMainActivity) : GMCPAdUnLimitUtils.GirdMenuStateListener {
    override fun onError() {
        Log.e(activity.logTag, "first one cp onError")
    }

    override fun onSuccess() {
        Log.e(activity.logTag, "first one cp onSuccess")
        GMCPAdUnLimitUtils.showInterstitialFullAd(activity)
    }

    override fun showVideoClosed() {

    }

    override fun onShowError() {
    }
}
