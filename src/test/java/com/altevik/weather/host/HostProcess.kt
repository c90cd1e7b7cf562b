package com.altevik.weather.host

import java.io.File
import java.io.RandomAccessFile
import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import stubserver.ReplacementServer

/**
 * The host's part of an app process start, before the first test (and in the start command):
 * - Android names every app process after its package, and App.onCreate reads that name from /proc/self/cmdline; this
 *   JVM is named the same way, by writing the name over its own argument area (fields 48 and 49 of /proc/self/stat).
 * - The replacement server starts on a free loopback port and the app is pointed at it (api.base.url,
 *   qweather.base.url). Outside hosts the code names itself (the public-IP lookup) go to a proxy port on this machine
 *   that nothing listens on, so they fail here at once.
 */
class HostProcess : RunListener() {
    override fun testRunStarted(description: Description?) = start()

    companion object {
        const val PACKAGE = "com.altevik.weather"

        @JvmStatic
        lateinit var server: ReplacementServer

        @JvmStatic
        fun start() {
            if (this::server.isInitialized) return
            name(PACKAGE)
            server = ReplacementServer.start(0)
            System.setProperty("api.base.url", server.url())
            System.setProperty("qweather.base.url", server.url())
            for (scheme in listOf("http", "https")) {
                System.setProperty("$scheme.proxyHost", "127.0.0.1")
                System.setProperty("$scheme.proxyPort", "9")
            }
        }

        private fun name(processName: String) {
            val stat = File("/proc/self/stat").readText()
            val fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ")
            val start = fields[48 - 3].toLong()
            val end = fields[49 - 3].toLong()
            val bytes = ByteArray((end - start).toInt())
            processName.toByteArray().copyInto(bytes)
            RandomAccessFile("/proc/self/mem", "rw").use { it.seek(start); it.write(bytes) }
        }
    }
}
