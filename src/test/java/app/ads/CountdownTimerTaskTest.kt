package app.ads

import app.config.PrefsHelper
import app.config.StringChecker
import com.altevik.weather.host.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class CountdownTimerTaskTest {
    @Test
    fun newDayResetsDailyAdCountSameDayKeepsIt() {
        val prefs = PrefsHelper.getInstance()
        prefs.putLong("to_day_time", System.currentTimeMillis() - 24 * 60 * 60 * 1000L)
        prefs.putLong("is_to_day_ad_show_total", 5L)
        CountdownTimerTask().run()
        assertTrue(StringChecker.isToday(prefs.getLong("to_day_time")))
        assertEquals(0L, prefs.getLong("is_to_day_ad_show_total"))

        prefs.putLong("is_to_day_ad_show_total", 3L)
        CountdownTimerTask().run()
        assertEquals(3L, prefs.getLong("is_to_day_ad_show_total"))
    }
}
