package lib.device.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import com.nlf.calendar.Solar
import java.security.MessageDigest
import java.util.Calendar
import java.util.Date

/**
 * Device, screen and date helpers; common.util.ext.openActivity calls this one.
 */
object DeviceUtils {
    /**
     * Device setup after the first launch. The analytics SDK here is a stand-in, so there is
     * nothing to start.
     */
    fun initDevice(context: Context?) {
        Log.d("DeviceUtils", "initDevice")
    }

    private fun displayMetrics(context: Context): DisplayMetrics {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
        return metrics
    }

    private fun systemDimen(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int = displayMetrics(context).widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = displayMetrics(context).heightPixels

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = systemDimen(context, "status_bar_height")

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int = systemDimen(context, "navigation_bar_height")

    fun getVersionName(context: Context?): String {
        if (context == null) return ""
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes.
     */
    fun getMD5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    /**
     * Starts cls with the bundle as extras; finish closes the calling activity.
     */
    fun startActivity(activity: Activity, cls: Class<*>, finish: Boolean, bundle: Bundle?) {
        val intent = Intent(activity, cls)
        if (bundle != null) intent.putExtras(bundle)
        activity.startActivity(intent)
        if (finish) activity.finish()
    }

    /**
     * The lunar date of a day (taken in the device's time zone): month and day names, and the
     * year, month and day in ganzhi.
     */
    fun toLunar(date: Date): LunarDay {
        val day = Calendar.getInstance().apply { time = date }
        val lunar = Solar.fromYmd(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)).lunar
        return LunarDay(
            LunarDay.Detail(lunar.monthInChinese + "月", lunar.dayInChinese),
            lunar.yearInGanZhi + "年 " + lunar.monthInGanZhi + "月 " + lunar.dayInGanZhi + "日"
        )
    }
}

class LunarDay(val detail: Detail, val chineseEra: String?) {
    class Detail(val monthName: String, val dayName: String)
}
