package tools.device.util

import android.app.Activity
import android.os.Bundle

object DeviceUtils {
    fun startActivity(activity: Activity, cls: Class<*>, finish: Boolean, bundle: Bundle?) {
        lib.device.util.DeviceUtils.startActivity(activity, cls, finish, bundle)
    }
}
