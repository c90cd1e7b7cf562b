/*
 * Shows the GMCPTwoAdUtils full-screen interstitial on the main activity as soon as it loads; no
 * other load or display outcome leads to any action.
 */
package app.ad.listener

import com.baidu.mobads.sdk.util.GMCPTwoAdUtils
import com.altevik.weather.view.EWMainActivity

class MainTwoAdInterstitialListener(private val activity: EWMainActivity) : GMCPTwoAdUtils.GirdMenuStateListener {
    override fun onError() {

    }

    override fun onSuccess() {
        GMCPTwoAdUtils.showInterstitialFullAd(activity)

    }

    override fun showVideoClosed() {

    }

    override fun onShowError() {

    }
}
