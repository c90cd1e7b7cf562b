// Stands in for NCalendar's com.necer.enumeration.CheckModel (yannecer NCalendar library): how days
// are selected. The stand-in calendar has the one mode the app uses: one day, always selected.
package com.necer.enumeration

enum class CheckModel {
    SINGLE_DEFAULT_CHECKED
}
