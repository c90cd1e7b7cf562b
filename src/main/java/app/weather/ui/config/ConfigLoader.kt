package app.weather.ui.config

import android.content.Context
import app.config.AppConfigManager

/**
 * Loads the app's start config at startup.
 */
object ConfigLoader {
    fun load(context: Context) {
        AppConfigManager.instance.loadConfig()
    }
}
