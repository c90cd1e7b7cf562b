package date.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateParser {
    /**
     * Parses a yyyy-MM-dd date.
     */
    fun parseDate(date: String): Date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date)!!
}
