package common.util.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import androidx.core.location.LocationManagerCompat
import lib.device.util.DeviceUtils

/**
 * True when the device's location service is on; false for a null context.
 */
fun Context?.isLocationEnabled(): Boolean {
    val manager = this?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
    return LocationManagerCompat.isLocationEnabled(manager)
}

/**
 * Opens the system location settings.
 */
fun Context?.jumpToLocationSetting() {
    this?.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
}

fun Activity.openActivity(cls: Class<*>, finish: Boolean, bundle: Bundle?) {
    DeviceUtils.startActivity(this, cls, finish, bundle)
}
