/*
 * Shows the interstitial full-screen ad as soon as the SDK reports a successful load; the close,
 * load-error and show-error callbacks do nothing.
 */
package app.ad.listener.activity

import com.baidu.mobads.sdk.util.GMCPThreeAdUtils
import com.altevik.weather.view.activity.EWPersonalCenterActivity

class InterstitialAdListener(private val activity: EWPersonalCenterActivity) : GMCPThreeAdUtils.GirdMenuStateListener {
    override fun onSuccess() {
        GMCPThreeAdUtils.showInterstitialFullAd(activity)
    }

    override fun showVideoClosed() {}
    override fun onError() {}
    override fun onShowError() {}
}
