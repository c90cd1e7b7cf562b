package app.weather.common.config

import app.config.PrefsHelper
import com.altevik.weather.view.EWMainActivity
import com.hjq.permissions.OnPermissionCallback

/**
 * Result of the installed-apps permission request. Once granted, the time is kept under
 * "timing_app_list", so EWMainActivity does not ask again.
 */
class InstalledAppsPermissionCallback(private val activity: EWMainActivity) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        if (all) {
            PrefsHelper.getInstance().putString("timing_app_list", System.currentTimeMillis().toString())
        }
    }
}
