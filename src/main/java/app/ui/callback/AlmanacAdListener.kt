/*
 * When the second feed ad loads, makes the fragment's cached feed_container_two visible and
 * renders the ad into it; a load error changes nothing.
 */
package app.ui.callback

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils
import com.altevik.weather.R.id
import com.altevik.weather.view.fragment.EWAlmanacFragment

/**
 * 万年历页二次信息流广告监听器
 * 成功后显示 feed_container_two 布局
 */
class AlmanacAdListener(val fragment: EWAlmanacFragment, val activity: FragmentActivity) :
    GMFeedSimpleAdTwoUtils.GirdMenuStateListener {
    override fun onError() {}

    override fun onSuccess() {
        val frameLayout = fragment.findCachedView<FrameLayout>(id.feed_container_two)
        // If the container is missing, the ad is neither made visible nor shown.
        if (frameLayout != null) {
            frameLayout.visibility = View.VISIBLE
            GMFeedSimpleAdTwoUtils.showAd(frameLayout, activity)
        }
    }
}
