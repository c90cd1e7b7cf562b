package app.config

import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import java.util.Calendar

/**
 * The lunar month and day of the calendar's date (its own year, month and day), e.g. "冬月十七".
 */
class LunarDate(calendar: Calendar) {
    private val lunar: Lunar = Solar.fromYmd(
        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)
    ).lunar

    override fun toString(): String = lunar.monthInChinese + "月" + lunar.dayInChinese
}
