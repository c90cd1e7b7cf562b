package app.config

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object StringChecker {
    /**
     * True when the time falls on today's date.
     */
    fun isToday(time: Long): Boolean = getFormatedDateTime(time) == getFormatedDateTime(System.currentTimeMillis())

    /**
     * The date as yyyy-MM-dd.
     */
    fun getFormatedDateTime(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time))
}
