package app.weather.core.config

import java.util.Calendar

object DayNightUtils {
    /** Day is 7:00 to 17:59 on the device clock, as the weather tab's effects count it. */
    fun isDaytime(): Boolean = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) in 7 until 18
}
