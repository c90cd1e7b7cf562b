/*
 * Handles a constellation pick from the popup: stores it on the fragment, then either shows a
 * reward ad or reloads the fortune, and always closes the popup at the end.
 */
package app.ui.callback

import androidx.fragment.app.FragmentActivity
import app.config.AppConfig
import com.baidu.mobads.sdk.util.GMRVAdUtils
import com.altevik.weather.view.fragment.EWFortuneFragment
import com.altevik.weather.widget.FortuneConstellationPopup
import app.account.lifecycle.AppGlobals

class FortuneConstellationCallback(private val fragment: EWFortuneFragment) : FortuneConstellationPopup.OnSelectListener {
    override fun onConstellationSelected(select: String?) {
        // A null pick keeps the previous constellation, so the reload below uses the old value.
        if (select != null) {
            fragment.selectedConstellation = select;
        }
        if (AppConfig.isNetworkEnabled){
            // When the network is enabled and a reward ad is ready, only the ad is shown and no
            // fortune load starts here.
            if (GMRVAdUtils.isReady()){
                GMRVAdUtils.showRewardAd(fragment.activity!!)
            }else{
                AppGlobals.showToast("请稍后，正在切换星座")
                fragment.loadFortune(fragment.selectedConstellation, fragment.getFortuneCode(fragment.fortuneType))
            }
        }else{
            fragment.loadFortune(fragment.selectedConstellation, fragment.getFortuneCode(fragment.fortuneType))
        }
        fragment.popupView?.dismiss()
    }
}
