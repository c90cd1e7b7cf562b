/*
 * Shows a feed ad in the weather item fragment's fourth feed container once the ad utility reports
 * success; errors are ignored.
 */
package app.ui.callback

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.baidu.mobads.sdk.util.GMFeedSimpleAdThreeUtils
import com.altevik.weather.R
import com.altevik.weather.view.fragment.WeatherItemFragment

class WeatherItemFeedAdListener (
    private val fragment: WeatherItemFragment,
    private val activity: FragmentActivity
) : GMFeedSimpleAdThreeUtils.GirdMenuStateListener {
    override fun onSuccess() {
        // Skips the ad when the fragment has no view or the container is absent, so the
        // requireView calls below cannot throw.
        if (fragment.view?.findViewById<FrameLayout>(R.id.feed_container_four) != null) {
            fragment.requireView().findViewById<FrameLayout>(R.id.feed_container_four).visibility=
                View.VISIBLE
            GMFeedSimpleAdThreeUtils.showAd(
                fragment.requireView().findViewById<FrameLayout>(R.id.feed_container_four),
                activity
            )
        }
    }
    override fun onError() {}
}
