// Stands in for NCalendar's com.necer.listener.OnCalendarChangedListener (yannecer NCalendar library):
// told the shown year and month and the selected day whenever the selection changes.
package com.necer.listener

import com.necer.calendar.BaseCalendar
import com.necer.enumeration.DateChangeBehavior
import org.joda.time.LocalDate

fun interface OnCalendarChangedListener {
    fun onCalendarChange(
        baseCalendar: BaseCalendar,
        year: Int,
        month: Int,
        localDate: LocalDate,
        dateChangeBehavior: DateChangeBehavior
    )
}
