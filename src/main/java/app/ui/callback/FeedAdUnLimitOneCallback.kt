/*
 * When the GMFeedSimpleAdUnLimitOneUtils ad loads, feed_container_four is made visible and the ad
 * is shown in it; a failed load is ignored.
 */
package app.ui.callback

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.baidu.mobads.sdk.util.GMFeedSimpleAdUnLimitOneUtils
import com.altevik.weather.R
import com.altevik.weather.view.fragment.WeatherItemFragment

/**
 * Listener for GMFeedSimpleAdUnLimitOneUtils; shows the ad in feed_container_four once it loads.
 */
class FeedAdUnLimitOneCallback(
    private val fragment: WeatherItemFragment,
    private val activity: FragmentActivity,
) : GMFeedSimpleAdUnLimitOneUtils.GirdMenuStateListener {

    override fun onSuccess() {
        // Checking through the nullable view first means a fragment without a view, or without
        // this container, gets no ad instead of a requireView exception.
        if (fragment.view?.findViewById<FrameLayout>(R.id.feed_container_four) != null) {
            fragment.requireView().findViewById<FrameLayout>(R.id.feed_container_four).visibility = View.VISIBLE
            GMFeedSimpleAdUnLimitOneUtils.showAd(
                fragment.requireView().findViewById(R.id.feed_container_four),
                activity,
            )
        }
    }

    override fun onError() {
    }
}
