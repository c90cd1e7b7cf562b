package app.ui.callback

import android.util.Log
import app.config.CalendarDataLoader
import com.altevik.weather.bean.EWCalendarDataBean
import com.altevik.weather.view.fragment.EWCalendarFragment

/**
 * 日历数据加载回调
 */

class CalendarDataCallback(val fragment: EWCalendarFragment) : CalendarDataLoader.Callback2 {
    /**
     * data must be an EWCalendarDataBean, or the cast throws.
     */
    override fun onSuccess(data: Any) {
        val calendarBean: EWCalendarDataBean = data as EWCalendarDataBean
        fragment.calendarDataList = calendarBean.data
        if (fragment.calendarDataList != null) {
            for (calendarDataDTO in fragment.calendarDataList!!) {
                // Month and day are zero-padded before comparing with selectedDate. For example,
                // yue 3 and ri 5 give "-03-05".
                var month = calendarDataDTO.yue.toInt()
                var months =
                    if (month < 10) "0${calendarDataDTO.yue}" else calendarDataDTO.yue.toString()
                var day = calendarDataDTO.ri.toInt()
                var days =
                    if (day < 10) "0${calendarDataDTO.ri}" else calendarDataDTO.ri.toString()
                var allData = "${calendarDataDTO.nian}" + "-" + months + "-" + days
                // The loop does not stop at a match, so if a date repeats, the last entry wins and
                // lunar info is updated each time.
                if (allData.equals(fragment.selectedDate.toString())) {
                    fragment.selectedCalendarData = calendarDataDTO
                    fragment.updateLunarInfo()
                    Log.e(fragment.TAG, "calendarDataDTO::${fragment.selectedCalendarData}")
                }
            }
        }
    }
}
