/*
 * Shows the GMCPThreeAdUtils full-screen interstitial over the city manager as soon as it loads;
 * errors, closing and show failures lead to no action.
 */
package app.ad.listener.activity

import com.baidu.mobads.sdk.util.GMCPThreeAdUtils
import com.altevik.weather.view.activity.EWCityManagerActivity

class CityManagerAdListener(private val activity: EWCityManagerActivity) : GMCPThreeAdUtils.GirdMenuStateListener {
    override fun onError() {

    }

    override fun onSuccess() {
        GMCPThreeAdUtils.showInterstitialFullAd(activity)

    }

    override fun showVideoClosed() {

    }

    override fun onShowError() {

    }

}
