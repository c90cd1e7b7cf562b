/*
 * Year, month and day NumberPicker wheels side by side, with years from 1901 to 2099. Changing the
 * year or the month resizes the day wheel through updateDays. calendarData builds a new
 * GregorianCalendar from the three wheel values each time it is read. setDate moves all three
 * wheels to a date, and setAllDateChecked switches the day labels between plain numbers and
 * numbers with the lunar day.
 */
package com.altevik.weather.widget.gregorianlunarcalendar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.nlf.calendar.Solar
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Date picker: three wheels for year, month and day; calendarData.calendar is the picked day.
 */
class GregorianLunarCalendarView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    class CalendarData(val calendar: Calendar)

    val themeColorCyan = Color.parseColor("#E0F7FA")
    val themeColorDefault = Color.WHITE

    private val yearPicker = NumberPicker(context)
    private val monthPicker = NumberPicker(context)
    private val dayPicker = NumberPicker(context)
    private var gregorian = true

    /**
     * The month wheel is 1-based and Calendar months are 0-based, hence the minus 1.
     */
    val calendarData: CalendarData
        get() = CalendarData(GregorianCalendar(yearPicker.value, monthPicker.value - 1, dayPicker.value))

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        yearPicker.minValue = 1901
        yearPicker.maxValue = 2099
        monthPicker.minValue = 1
        monthPicker.maxValue = 12
        dayPicker.minValue = 1
        // Only year and month change how many days the month has, so only they resize the day
        // wheel.
        yearPicker.setOnValueChangedListener { _, _, _ -> updateDays() }
        monthPicker.setOnValueChangedListener { _, _, _ -> updateDays() }
        addView(yearPicker)
        addView(monthPicker)
        addView(dayPicker)
        setDate(Date())
    }

    fun setDate(date: Date) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        yearPicker.value = calendar.get(Calendar.YEAR)
        monthPicker.value = calendar.get(Calendar.MONTH) + 1
        // The day range must match the new month before the day is set. Otherwise a day such as 31
        // could be set against a range left over from a shorter month.
        updateDays()
        dayPicker.value = calendar.get(Calendar.DATE)
    }

    /** The day wheel holds as many days as the picked month has. */
    private fun updateDays() {
        // For example, February 2024 is GregorianCalendar(2024, 1, 1), which gives a maximum of
        // 29.
        dayPicker.maxValue = GregorianCalendar(yearPicker.value, monthPicker.value - 1, 1)
            .getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    fun setThemeColor(color: Int) {
        setBackgroundColor(color)
    }

    /** With gregorian false each day is labelled with its lunar day too, e.g. "5 初三". */
    fun setAllDateChecked(gregorian: Boolean, refresh: Boolean) {
        this.gregorian = gregorian
        // The formatter reads the flag and the year and month wheels each time a label is drawn,
        // so labels follow the current year and month. Solar takes a 1-based month, so the wheel
        // value is used as is.
        dayPicker.setFormatter { day ->
            if (this.gregorian) day.toString()
            else "$day " + Solar.fromYmd(yearPicker.value, monthPicker.value, day).lunar.dayInChinese
        }
        // Without refresh, the new labels only show at the day wheel's next redraw.
        if (refresh) dayPicker.invalidate()
    }
}
