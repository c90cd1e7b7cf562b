/*
 * When the exit-dialog feed ad loads, renders it into the popup's ad container if there is one;
 * load errors are ignored.
 */
package app.ui.dialog

import android.content.Context
import com.baidu.mobads.sdk.util.GMFeedSimpleAdOneUtils
import com.altevik.weather.view.EWMainActivity
import com.altevik.weather.view.dialog.RTExitDialogPopup

class ExitAdListener(
    val popup: RTExitDialogPopup,
    val context: Context?
) : GMFeedSimpleAdOneUtils.GirdMenuStateListener {
    override fun onSuccess() {
        val frameLayout = popup.getAdContainer()
        if (frameLayout != null) {
            // context must be an EWMainActivity, or the cast throws.
            GMFeedSimpleAdOneUtils.showAd(frameLayout, context as EWMainActivity)
        }
    }

    override fun onError() {


    }

}
