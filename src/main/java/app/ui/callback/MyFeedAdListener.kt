/*
 * Puts a feed ad into the first feed container of EWMyFragment when the ad utility reports
 * success; failures do nothing.
 */
package app.ui.callback

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils
import com.altevik.weather.R
import com.altevik.weather.view.fragment.EWMyFragment

class MyFeedAdListener (
    private val fragment: EWMyFragment,
    private val activity: FragmentActivity
) : GMFeedSimpleAdTwoUtils.GirdMenuStateListener {
    override fun onSuccess() {
        // Skips the ad when the fragment has no view; unlike the fortune and weather listeners,
        // the container's visibility is left unchanged.
        if (fragment.view?.findViewById<FrameLayout>(R.id.feed_container_one) != null) {
            GMFeedSimpleAdTwoUtils.showAd(
                fragment.requireView().findViewById<FrameLayout>(R.id.feed_container_one),
                activity
            )
        }
    }

    override fun onError() {}
}
