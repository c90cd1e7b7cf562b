// Stands in for NCalendar's com.necer.painter.InnerPainter (yannecer NCalendar library): how a day
// cell reads; days of the legal holiday list are marked 休, those of the workday list 班.
package com.necer.painter

import com.necer.calendar.BaseCalendar
import org.joda.time.LocalDate

class InnerPainter(private val calendar: BaseCalendar) {

    private var holidayList: List<String> = emptyList()
    private var workdayList: List<String> = emptyList()

    /** Both lists hold days as "yyyy-MM-dd". */
    fun setLegalHolidayList(holidayList: List<String>, workdayList: List<String>) {
        this.holidayList = holidayList
        this.workdayList = workdayList
        calendar.refresh()
    }

    internal fun label(date: LocalDate): String {
        val day = date.dayOfMonth.toString()
        return when (date.toString()) {
            in holidayList -> "$day 休"
            in workdayList -> "$day 班"
            else -> day
        }
    }
}
