package app.ui.callback

import app.config.CalendarDataLoader
import com.altevik.weather.bean.EWCalendarDataBean
import com.altevik.weather.view.fragment.EWAlmanacFragment

/**
 * 万年历数据加载回调: keeps the month's rows and the row of the selected day.
 */
class CalendarLoadCallback(val fragment: EWAlmanacFragment) : CalendarDataLoader.Callback2 {
    override fun onSuccess(result: Any) {
        val calendarBean = result as EWCalendarDataBean
        fragment.dataList = calendarBean.data
        // selectedDate is yyyy-MM-dd, possibly unpadded ("2024-3-5") after a dialog pick.
        val parts = fragment.selectedDate.split("-").map { it.toInt() }
        fragment.almanacData = calendarBean.data?.firstOrNull {
            it.nian.toInt() == parts[0] && it.yue.toInt() == parts[1] && it.ri.toInt() == parts[2]
        }
    }
}
