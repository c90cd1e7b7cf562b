/*
 * Lazy singleton over the weather_prefs file. Each read or write fetches the SharedPreferences
 * from App.application, so App.application must be set before the first call.
 */
package app.config

import android.content.Context
import android.content.SharedPreferences
import com.altevik.weather.App

/**
 * The app's persisted settings, one SharedPreferences file.
 */
class PrefsHelper private constructor() {

    companion object {
        private val helper by lazy { PrefsHelper() }

        @JvmStatic
        fun getInstance(): PrefsHelper = helper
    }

    private val prefs: SharedPreferences
        get() = App.application.getSharedPreferences("weather_prefs", Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    fun putString(key: String, value: String) {
        // apply writes to disk asynchronously, but a read made right after already sees the new
        // value in memory.
        prefs.edit().putString(key, value).apply()
    }

    /**
     * A missing key reads as 0, the same as a stored 0.
     */
    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    fun getLong2(key: String): Long = getLong(key)

    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
