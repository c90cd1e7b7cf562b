package core.device.util

import android.content.Context

object DeviceUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = lib.device.util.DeviceUtils.getScreenWidth(context)

    @JvmStatic
    fun getScreenHeight(context: Context): Int = lib.device.util.DeviceUtils.getScreenHeight(context)

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = lib.device.util.DeviceUtils.getStatusBarHeight(context)

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int = lib.device.util.DeviceUtils.getNavigationBarHeight(context)
}
