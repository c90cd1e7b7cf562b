package app.statusbar.core

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.core.graphics.ColorUtils

/**
 * Status-bar settings for one activity, applied by init(): the layout draws behind a status bar
 * of statusBarColor (transparent by default), with dark icons when setDark(true, ..) was asked.
 */
class StatusBarSettings(private val activity: Activity) {
    class BarParams {
        var statusBarColor: Int = Color.TRANSPARENT
        var darkFont: Boolean = false
        var darkAlpha: Float = 0f
    }

    val barParams = BarParams()

    /**
     * Dark status-bar icons; where the system has none (below API 23) the bar is darkened by alpha
     * instead.
     */
    fun setDark(dark: Boolean, alpha: Float): StatusBarSettings {
        barParams.darkFont = dark
        barParams.darkAlpha = alpha
        return this
    }

    fun init() {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        var color = barParams.statusBarColor
        if (barParams.darkFont) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                color = ColorUtils.blendARGB(color, Color.BLACK, barParams.darkAlpha)
            }
        }
        window.decorView.systemUiVisibility = flags
        window.statusBarColor = color
    }
}
