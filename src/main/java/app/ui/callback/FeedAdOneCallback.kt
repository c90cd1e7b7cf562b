/*
 * Shows the GMFeedSimpleAdOneUtils ad in feed_container_four once it loads, making that container
 * visible first; failed loads are ignored.
 */
package app.ui.callback

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.baidu.mobads.sdk.util.GMFeedSimpleAdOneUtils
import com.altevik.weather.R
import com.altevik.weather.view.fragment.WeatherItemFragment

/**
 * Listener for GMFeedSimpleAdOneUtils; shows the ad in feed_container_four once it loads.
 */
class FeedAdOneCallback(
    private val fragment: WeatherItemFragment,
    private val activity: FragmentActivity,
) : GMFeedSimpleAdOneUtils.GirdMenuStateListener {

    override fun onSuccess() {
        // The null-safe lookup skips the ad when the fragment has no view or lacks the container,
        // so the requireView calls below cannot throw.
        if (fragment.view?.findViewById<FrameLayout>(R.id.feed_container_four) != null) {
            fragment.requireView().findViewById<FrameLayout>(R.id.feed_container_four).visibility = View.VISIBLE
            GMFeedSimpleAdOneUtils.showAd(
                fragment.requireView().findViewById(R.id.feed_container_four),
                activity,
            )
        }
    }

    override fun onError() {
    }
}
