package com.altevik.weather

import java.io.File
import java.io.RandomAccessFile
import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * The host's part of an app process start: Android names every app process after its package, and App.onCreate
 * reads that name from /proc/self/cmdline. Before the first test this JVM is named the same way, by writing the
 * name over its own argument area (fields 48 and 49 of /proc/self/stat give where it lies).
 */
class HostProcess : RunListener() {
    override fun testRunStarted(description: Description?) = name(PACKAGE)

    companion object {
        const val PACKAGE = "com.altevik.weather"

        fun name(processName: String) {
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
