// Stands in for NCalendar's com.necer.enumeration.DateChangeBehavior (yannecer NCalendar library):
// what made the selected day change.
package com.necer.enumeration

enum class DateChangeBehavior {
    /** The first selection, once the calendar is laid out. */
    INITIALIZE,

    /** A tap on a day. */
    CLICK,

    /** A swipe to the previous or next month. */
    PAGE,

    /** jumpDate. */
    API
}
