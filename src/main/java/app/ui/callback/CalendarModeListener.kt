/*
 * Jumps the fragment's calendar view to the date chosen in the calendar dialog; requireView throws
 * if the fragment has no view.
 */
package app.ui.callback

import app.ui.dialog.CalendarDialog
import com.altevik.weather.R
import com.altevik.weather.view.fragment.EWCalendarFragment
import com.necer.calendar.Miui10Calendar

class CalendarModeListener(private val fragment: EWCalendarFragment) : CalendarDialog.DateSelectListener {
    override fun onDateSelected(date: String?) {
        fragment.requireView().findViewById<Miui10Calendar>(R.id.miui10Calendar).jumpDate(date)
    }
}
