package app.config

import android.app.Application
import android.text.format.DateUtils
import app.weather.ui.config.ConfigLoader
import com.altevik.weather.App
import com.qweather.sdk.view.HeConfig

/**
 * Setup that App.onCreate leaves out on the first launch: the start config and the weather SDK.
 */
object SdkInitializer {
    /**
     * True once an hour has passed since the install time stored under sp_install_time.
     */
    val isInstallAfterHour: Boolean
        get() = System.currentTimeMillis() - PrefsHelper.getInstance().getLong("sp_install_time") >= DateUtils.HOUR_IN_MILLIS

    /**
     * Runs once per process; App.onCreate may call it twice on a first launch.
     */
    fun scheduleSdkInit(application: Application) {
        if (App.initialized) return
        App.initialized = true
        ConfigLoader.load(application)
        HeConfig.init("YOUR_QWEATHER_PUBLIC_ID", "YOUR_QWEATHER_KEY")
        HeConfig.switchToDevService()
    }
}
