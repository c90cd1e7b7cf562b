/*
 * Chains ads on the main activity: a loaded GMCPAdUnLimitUtils interstitial is shown at once, and
 * when it closes or fails to show, the activity's showInterstitialAd runs next.
 */
package app.ad.listener

import com.baidu.mobads.sdk.util.GMCPAdUnLimitUtils
import com.altevik.weather.view.EWMainActivity

class MainUnlimitAdListener(private val activity: EWMainActivity) : GMCPAdUnLimitUtils.GirdMenuStateListener {
    override fun onError() {

    }

    override fun onSuccess() {
        GMCPAdUnLimitUtils.showInterstitialFullAd(activity)

    }

    override fun showVideoClosed() {

        activity.showInterstitialAd()
    }

    override fun onShowError() {

        activity.showInterstitialAd()
    }
}
