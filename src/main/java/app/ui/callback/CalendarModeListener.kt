package app.ui.callback

import app.ui.dialog.CalendarDialog
import com.altevik.weather.R
import com.altevik.weather.view.fragment.EWCalendarFragment
import com.necer.calendar.Miui10Calendar
import com.necer.calendar.NCalendar
import common.calendar.enums.CalendarState

/**
 * Passes a date picked in the dialog to the miui10Calendar view.
 */
class CalendarModeListener(private val fragment: EWCalendarFragment) : CalendarDialog.DateSelectListener {
    override fun onDateSelected(date: String) {
        // Throws if the fragment's view has already been destroyed.
        val calendar :NCalendar= fragment.requireView().findViewById<Miui10Calendar>(R.id.miui10Calendar)
        // Only CalendarState.WEEK passes the date through OooO0o0. Every other state uses OooO0o.
        if (calendar.OooOO0_3 == CalendarState.WEEK) calendar.OooO0o0.OooOOO0(date)
        else calendar.OooO0o.OooOOO0(date)
    }
}
