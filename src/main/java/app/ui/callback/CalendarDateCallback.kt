/*
 * Stores the date picked in the dialog on the almanac fragment, then redraws its date views; a
 * null date throws.
 */
package app.ui.callback

import app.ui.dialog.CalendarDialog
import com.altevik.weather.view.fragment.EWAlmanacFragment

/**
 * 日期选择回调
 */

class CalendarDateCallback(val fragment: EWAlmanacFragment) : CalendarDialog.DateSelectListener {
    override fun onDateSelected(date: String?) {
        fragment.selectedDate = date!!
        fragment.refreshDateViews()
    }
}
