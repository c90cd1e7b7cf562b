package base.common.utils

import android.content.Context

object DeviceUtils {
    fun getVersionName(context: Context?): String = lib.device.util.DeviceUtils.getVersionName(context)

    fun getMD5(text: String): String = lib.device.util.DeviceUtils.getMD5(text)
}
