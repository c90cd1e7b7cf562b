package com.altevik.weather

import app.ads.CountdownTimerTask
import app.config.AdConfig
import app.config.AppConfig
import app.config.AppConfigManager
import app.config.DeviceInfo
import app.config.PrefsHelper
import com.altevik.weather.host.AppTestRunner
import com.altevik.weather.host.HostProcess
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class AppStartTest {
    private fun waitFor(done: () -> Boolean) {
        repeat(100) { if (done()) return; Thread.sleep(50); ShadowLooper.idleMainLooper() }
        fail()
    }

    private fun appId() = AppConfigManager.instance.getStartConfig().appId

    @Test
    fun laterLaunchRefreshesStartConfigAndReportsOaidOfflineTaskLoadsMissingConfig() {
        val prefs = PrefsHelper.getInstance()
        // The server's JsonObjects come from the host's class loader: read them as text.
        val oaids = { (HostProcess.server.posts("/dj-tools-api/app/v2/deviceInfoExtend") as List<*>).map { it.toString() } }
        val before = oaids().size
        assertNull(appId())
        prefs.putString("start_config", "{\"appId\":\"old\"}")
        AppConfig.umengOaid = "oaid-1"
        DeviceInfo.oaidReported = false
        try {
            // A later launch: the first one (run by Robolectric) kept the install time.
            App.instance!!.onCreate()
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
            waitFor { appId() == "100001" && oaids().size > before }
            assertTrue(oaids().last().contains("\"oaid\":\"oaid-1\""))
            assertEquals("oaid-1", AdConfig.getSavedId())

            prefs.putString("start_config", "{}")
            AppConfig.isOfflineMode = true
            CountdownTimerTask().run()
            waitFor { appId() == "100001" }
        } finally {
            AppConfig.umengOaid = ""
            AppConfig.isOfflineMode = false
        }
    }
}
