/*
 * Once the feed ad reports success, makes the exit-center container visible and passes it to
 * GMFeedSimpleAdTwoUtils.showAd; errors are ignored.
 */
package app.ad.listener.activity

import android.view.View
import android.widget.FrameLayout
import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils
import com.altevik.weather.R
import com.altevik.weather.view.activity.EWPersonalCenterActivity

class FeedAdListener(private val activity: EWPersonalCenterActivity) : GMFeedSimpleAdTwoUtils.GirdMenuStateListener {
    override fun onSuccess() {
        // Layouts without this container skip the ad instead of failing on a missing view.
        if (activity.findViewById<View?>(R.id.feed_container_exit_center) != null) {
            activity.findViewById<FrameLayout>(R.id.feed_container_exit_center).visibility = View.VISIBLE
            GMFeedSimpleAdTwoUtils.showAd(activity.findViewById<FrameLayout>(R.id.feed_container_exit_center), activity)
        }
    }

    override fun onError() {}
}
