/*
 * When the GMFeedSimpleAdOneUtils feed ad loads, unhides the city manager's feed container and
 * renders the ad into it; a load error does nothing.
 */
package app.ad.listener.activity

import android.view.View
import android.widget.FrameLayout
import com.baidu.mobads.sdk.util.GMFeedSimpleAdOneUtils
import com.altevik.weather.R
import com.altevik.weather.view.activity.EWCityManagerActivity

class CityFeedAdListener(private val activity: EWCityManagerActivity) : GMFeedSimpleAdOneUtils.GirdMenuStateListener {
    override fun onError() {

    }

    override fun onSuccess() {
        // findViewById returns null if the current layout lacks this container, and then the
        // loaded ad is not shown.
        if (activity.findViewById<FrameLayout>(R.id.feed_container_city) != null)
        {
            // Made visible before showAd so the rendered ad can be seen.
            activity.findViewById<FrameLayout>(R.id.feed_container_city).visibility= View.VISIBLE
            GMFeedSimpleAdOneUtils.showAd(activity.findViewById<FrameLayout>(R.id.feed_container_city), activity)
        }

    }

}
