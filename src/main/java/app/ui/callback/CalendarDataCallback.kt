/*
 * Stores loaded calendar data on the fragment, picks the entry whose date matches the fragment's
 * selectedDate, and refreshes the lunar info for it.
 */
package app.ui.callback

import android.util.Log
import app.config.CalendarDataLoader
import com.altevik.weather.bean.EWCalendarDataBean
import com.altevik.weather.view.fragment.EWCalendarFragment

/**
 * 日历数据加载回调
 */

class CalendarDataCallback(val fragment: EWCalendarFragment) : CalendarDataLoader.Callback2 {
    override fun onSuccess(data: Any) {
        // The cast throws if data is not an EWCalendarDataBean.
        fragment.calendarDataList = (data as EWCalendarDataBean).data
        if (fragment.calendarDataList != null) {
            for (calendarDataDTO in fragment.calendarDataList!!) {
                val monthText =
                    if (calendarDataDTO.yue.toInt() < 10) "0${calendarDataDTO.yue}" else calendarDataDTO.yue
                val dayText =
                    if (calendarDataDTO.ri.toInt() < 10) "0${calendarDataDTO.ri}" else calendarDataDTO.ri
                // Month and day below 10 get a leading zero, so nian 2024, yue 3 and ri 15 give
                // 2024-03-15. selectedDate must use that form to match, and if several entries
                // match, the last one wins.
                val dateText = calendarDataDTO.nian + "-" + monthText + "-" + dayText
                if (dateText.equals(fragment.selectedDate)) {
                    fragment.selectedCalendarData = calendarDataDTO
                    fragment.updateLunarInfo()
                    Log.e(fragment.TAG, "calendarDataDTO::${fragment.selectedCalendarData}")
                }
            }
        }
    }
}
