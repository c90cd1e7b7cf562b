// Stands in for NCalendar's com.necer.calendar.Miui10Calendar (yannecer NCalendar library): the
// MIUI-10-styled NCalendar the calendar tab lays out.
package com.necer.calendar

import android.content.Context
import android.util.AttributeSet

class Miui10Calendar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NCalendar(context, attrs)
