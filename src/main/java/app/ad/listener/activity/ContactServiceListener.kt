/*
 * Handles the config request outcome for the contact screen: both outcomes dismiss the popup if
 * there is one, and only success also finishes the activity.
 */
package app.ad.listener.activity

import app.config.AppConfigManager
import com.altevik.weather.view.activity.EWContactCustomerServiceActivity

class ContactServiceListener(private val activity: EWContactCustomerServiceActivity) : AppConfigManager.Callback {
    override fun onCancel() {
        activity.popupView?.dismiss()
    }

    override fun onSuccess(`object`: Any) {
        activity.popupView?.dismiss()
        activity.finish()
    }
}
