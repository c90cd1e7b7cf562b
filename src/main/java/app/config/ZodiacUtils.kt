/*
 * Returns the Chinese name of the zodiac sign for the date held in a Calendar by finding the month
 * and day range that contains it.
 */
package app.config

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

object ZodiacUtils {
    fun getZodiacSign(): String{
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val calendar = Calendar.getInstance()

        // If parsing throws, the exception is printed and the calendar keeps the time set by
        // getInstance().
        try {
            val dateToConvert = System.currentTimeMillis().toString()
            calendar.time = dateFormat.parse(dateToConvert)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // Calendar.MONTH counts from zero, so adding one gives 1 for January through 12 for
        // December, as the ranges below expect.
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]

        // Each sign spans the end of one month and the start of the next: month 3 with day 21
        // matches the third branch, while day 20 matches the second. Every valid month and day
        // pair matches one branch, so the empty string is reached only by values outside these
        // ranges.
        return when {
            (month == 1 && day >= 20) || (month == 2 && day <= 18) -> "水瓶座"
            (month == 2 && day >= 19) || (month == 3 && day <= 20) -> "双鱼座"
            (month == 3 && day >= 21) || (month == 4 && day <= 19) -> "白羊座"
            (month == 4 && day >= 20) || (month == 5 && day <= 20) -> "金牛座"
            (month == 5 && day >= 21) || (month == 6 && day <= 21) -> "双子座"
            (month == 6 && day >= 22) || (month == 7 && day <= 22) -> "巨蟹座"
            (month == 7 && day >= 23) || (month == 8 && day <= 22) -> "狮子座"
            (month == 8 && day >= 23) || (month == 9 && day <= 22) -> "处女座"
            (month == 9 && day >= 23) || (month == 10 && day <= 23) -> "天秤座"
            (month == 10 && day >= 24) || (month == 11 && day <= 22) -> "天蝎座"
            (month == 11 && day >= 23) || (month == 12 && day <= 21) -> "射手座"
            (month == 12 && day >= 22) || (month == 1 && day <= 19) -> "摩羯座"
            else -> ""
        }

    }
}
