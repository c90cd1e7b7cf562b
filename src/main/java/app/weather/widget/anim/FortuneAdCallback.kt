/*
 * Ad load callback: on success it shows the popup's ad container and has GMFeedSimpleAdTwoUtils
 * render the ad into it for the activity; errors are ignored.
 */
package app.weather.widget.anim

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils
import com.altevik.weather.widget.FortuneConstellationPopup

class FortuneAdCallback(
    private val popup: FortuneConstellationPopup,
    private val activity: Activity
) : GMFeedSimpleAdTwoUtils.GirdMenuStateListener {
    override fun onSuccess() {
        // A null container means nothing is shown.
        popup.adContainer?.let { container: FrameLayout ->
            container.visibility = View.VISIBLE
            GMFeedSimpleAdTwoUtils.showAd(container, activity)
        }
    }

    override fun onError() {
    }
}
