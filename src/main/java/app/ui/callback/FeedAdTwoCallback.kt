/*
 * Once the GMFeedSimpleAdTwoUtils ad loads, the code makes feed_container_four visible and shows
 * the ad there; load errors do nothing.
 */
package app.ui.callback

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils
import com.altevik.weather.R
import com.altevik.weather.view.fragment.WeatherItemFragment

/**
 * Listener for GMFeedSimpleAdTwoUtils; shows the ad in feed_container_four once it loads.
 */
class FeedAdTwoCallback(
    private val fragment: WeatherItemFragment,
    private val activity: FragmentActivity,
) : GMFeedSimpleAdTwoUtils.GirdMenuStateListener {

    override fun onSuccess() {
        // The ad is shown only if the fragment still has a view holding feed_container_four, which
        // keeps the requireView calls below from throwing.
        if (fragment.view?.findViewById<FrameLayout>(R.id.feed_container_four) != null) {
            fragment.requireView().findViewById<FrameLayout>(R.id.feed_container_four).visibility = View.VISIBLE
            GMFeedSimpleAdTwoUtils.showAd(
                fragment.requireView().findViewById(R.id.feed_container_four),
                activity,
            )
        }
    }

    override fun onError() {
    }
}
