/*
 * Timer task that does nothing once ads are unlocked. Otherwise it reloads the app config when
 * offline mode is on. It also resets the stored daily ad count whenever the saved day is no longer
 * today.
 */
package app.ads

import android.util.Log
import app.config.AdUnlock
import app.config.AppConfig
import app.config.AppConfigManager
import app.config.PrefsHelper
import app.config.StringChecker
import java.util.TimerTask

class CountdownTimerTask : TimerTask() {

    override fun run() {
        Log.e("LHM", "CountdownTimeTask调用了")

        // The config reload and the day rollover both sit inside this check.
        if (!AdUnlock.isUnlocked()) {
            // The config reload depends only on AppConfig.isOfflineMode.
            var configReady = AppConfig.isOfflineMode
            if (configReady) {
                AppConfigManager.instance.loadConfig()
            }
            // Start a new day: store the current time and reset the daily ad count
            if (!StringChecker.isToday(PrefsHelper.getInstance().getLong2("to_day_time"))) {
                PrefsHelper.getInstance().putLong("to_day_time", System.currentTimeMillis())
                PrefsHelper.getInstance().putLong("is_to_day_ad_show_total", 0L)
            }
        }
    }

}
