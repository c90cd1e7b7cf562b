package com.altevik.weather

import android.content.Intent
import app.config.PrefsHelper
import app.config.StringChecker
import app.util.AppContextHolder
import com.altevik.weather.host.AppTestRunner
import com.altevik.weather.view.EWMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class AppOnCreateTest {
    @Test
    fun onCreateWritesPrefsStartsTimerOpensDatabaseAndRegistersNotificationReceiver() {
        val prefs = PrefsHelper.getInstance()
        assertTrue(prefs.getLong("sp_install_time") > 0)
        assertTrue(prefs.getString("apk_installation_time")!!.toLong() > 0)
        repeat(100) { if (!StringChecker.isToday(prefs.getLong("to_day_time"))) Thread.sleep(50) }
        assertTrue(StringChecker.isToday(prefs.getLong("to_day_time")))
        assertTrue(AppContextHolder.database!!.isOpen)
        val app = App.instance!!
        app.sendBroadcast(Intent("DJWLZS_MAIN_NOTIFICATION_ACTION"))
        ShadowLooper.idleMainLooper()
        assertEquals(EWMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
