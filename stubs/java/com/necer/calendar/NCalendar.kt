// Stands in for NCalendar's com.necer.calendar.NCalendar (yannecer NCalendar library): the calendar
// that folds between month and week; the stand-in always shows the month (see BaseCalendar).
package com.necer.calendar

import android.content.Context
import android.util.AttributeSet

open class NCalendar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseCalendar(context, attrs)
