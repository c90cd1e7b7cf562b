/*
 * Shows a Gregorian/lunar calendar picker that opens on a given date. On confirm it reports the
 * picked date to the listener as a year-month-day string, then closes.
 */
package app.ui.dialog

import android.content.Context
import android.view.View
import app.base.WeatherBaseDialog
import com.altevik.weather.R.id
import com.altevik.weather.widget.gregorianlunarcalendar.GregorianLunarCalendarView
import com.juzhang.exactly.weather.R
import java.text.SimpleDateFormat
import java.util.Calendar

class CalendarDialog(context: Context, val localDate: String) :
    WeatherBaseDialog(context, R.style.NormalDialog) {

    var listener: DateSelectListener? = null

    init {
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.dialog_calendar)
        // The picker opens on localDate when it is a yyyy-MM-dd date, else on today.
        runCatching { SimpleDateFormat("yyyy-MM-dd").parse(localDate) }.getOrNull()?.let {
            findViewById<GregorianLunarCalendarView>(id.calendar_view).setDate(it)
        }
        findViewById<View>(id.btn_confirm).setOnClickListener(this::onConfirm)
    }

    interface DateSelectListener {
        fun onDateSelected(date: String?)
    }

    /**
     * Position 0 applies the cyan theme with setAllDateChecked(true, true), and 1 the default
     * theme with (false, true); other positions change nothing.
     */
    fun setCalendarTheme(previousPosition: Int, position: Int) {
        when (position) {
            0 -> {
                findViewById<GregorianLunarCalendarView>(id.calendar_view).apply {
                    setThemeColor(themeColorCyan)
                    setAllDateChecked(true, true)
                }
            }
            1 -> {
                findViewById<GregorianLunarCalendarView>(id.calendar_view).apply {
                    setThemeColor(themeColorDefault)
                    setAllDateChecked(false, true)
                }
            }
        }
    }

    /**
     * 确认选择
     */
    fun onConfirm(view: View) {
        val calendar = findViewById<GregorianLunarCalendarView>(id.calendar_view).calendarData.calendar


        // MONTH is zero-based, so one is added. The parts are not zero-padded, so 5 March 2024
        // gives 2024-3-5. The listener must be set before confirm is pressed.
        listener!!.onDateSelected(
            calendar.get(Calendar.YEAR).toString() + "-" + (calendar.get(
                Calendar.MONTH
            ) + 1) + "-" + calendar.get(Calendar.DATE)
        )
        dismiss()
    }

    /**
     * Because super is not called, the back key does not close the dialog.
     */
    override fun onBackPressed() {

    }
}
