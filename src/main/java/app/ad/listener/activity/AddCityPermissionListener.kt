/*
 * Forwards permission results to the add-city activity: onGranted calls onPermissionGranted
 * whatever allGranted says, so a partial grant also proceeds, and a denial does nothing.
 */
package app.ad.listener.activity

import com.hjq.permissions.OnPermissionCallback
import com.altevik.weather.view.activity.EWAddCityActivity

class AddCityPermissionListener(private val activity: EWAddCityActivity) : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        activity.onPermissionGranted()
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
    }
}
