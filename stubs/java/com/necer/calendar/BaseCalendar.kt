// Stands in for NCalendar's com.necer.calendar.BaseCalendar (yannecer NCalendar library): a month
// grid (seven columns, weeks from Sunday) with one selected day. A tap on a day, a horizontal swipe
// to another month and jumpDate change the selection and tell the OnCalendarChangedListener.
package com.necer.calendar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import com.necer.enumeration.CheckModel
import com.necer.enumeration.DateChangeBehavior
import com.necer.listener.OnCalendarChangedListener
import com.necer.painter.InnerPainter
import kotlin.math.abs
import org.joda.time.LocalDate

open class BaseCalendar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val calendarPainter = InnerPainter(this)

    private var selectedDate = LocalDate.now()
    private var listener: OnCalendarChangedListener? = null

    private val swipes = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (abs(velocityX) <= abs(velocityY)) return false
            select(selectedDate.plusMonths(if (velocityX < 0) 1 else -1), DateChangeBehavior.PAGE)
            return true
        }
    })

    init {
        orientation = VERTICAL
        refresh()
    }

    /** SINGLE_DEFAULT_CHECKED is the only mode, and this calendar always works that way. */
    fun setCheckMode(checkModel: CheckModel) {}

    /** The listener is first told the selected day (today) once the calendar is laid out. */
    fun setOnCalendarChangedListener(listener: OnCalendarChangedListener) {
        this.listener = listener
        post { select(selectedDate, DateChangeBehavior.INITIALIZE) }
    }

    /** @param formatDate a day as "yyyy-MM-dd" (null throws, as LocalDate.parse does) */
    fun jumpDate(formatDate: String?) {
        select(LocalDate.parse(formatDate), DateChangeBehavior.API)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = swipes.onTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        swipes.onTouchEvent(event)
        return true
    }

    private fun select(date: LocalDate, behavior: DateChangeBehavior) {
        selectedDate = date
        refresh()
        listener?.onCalendarChange(this, date.year, date.monthOfYear, date, behavior)
    }

    internal fun refresh() {
        removeAllViews()
        addRow(listOf("日", "一", "二", "三", "四", "五", "六").map { cell(it) })
        val first = selectedDate.withDayOfMonth(1)
        // Joda numbers Monday 1 .. Sunday 7; the grid starts on Sunday.
        val blanks = first.dayOfWeek % 7
        val days = first.dayOfMonth().maximumValue
        val cells = List(blanks) { cell("") } + (0 until days).map { dayCell(first.plusDays(it)) }
        cells.chunked(7).forEach { week -> addRow(week + List(7 - week.size) { cell("") }) }
    }

    private fun dayCell(date: LocalDate): TextView = cell(calendarPainter.label(date)).apply {
        if (date == selectedDate) {
            setBackgroundColor(Color.parseColor("#E53935"))
            setTextColor(Color.WHITE)
        }
        setOnClickListener { select(date, DateChangeBehavior.CLICK) }
    }

    private fun cell(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setPadding(0, 16, 0, 16)
    }

    private fun addRow(cells: List<TextView>) {
        val row = LinearLayout(context)
        cells.forEach { row.addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
