/*
 * Closes the add-city activity once the GMRVAdUtils rewarded video is closed or fails to show;
 * load results and the earned-reward event lead to no action.
 */
package app.ad.listener.activity

import com.baidu.mobads.sdk.util.GMRVAdUtils
import com.altevik.weather.view.activity.EWAddCityActivity

class AddCityRewardListener(private val activity: EWAddCityActivity) : GMRVAdUtils.GirdMenuStateListener {
    override fun onLoadError() {

    }

    override fun onLoadSuccess() {

    }

    override fun showVideoClosed() {
        activity.finish()
    }

    override fun onEarnRewards() {

    }

    override fun onShowError() {
        activity.finish()
    }

}
