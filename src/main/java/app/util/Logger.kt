/*
 * Writes debug messages to the Android log under the sqlite tag, through one lazily built shared
 * instance.
 */
package app.util

import android.util.Log

class Logger {

    companion object {
        val INSTANCE: Logger by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = { Logger() })
    }

    val tag = "sqlite"

    fun log(message: String) {

        Log.d(tag, message)
    }
}
