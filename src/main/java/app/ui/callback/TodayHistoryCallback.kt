package app.ui.callback

import app.config.CalendarDataLoader
import com.altevik.weather.bean.TodayHistoryBean
import com.altevik.weather.view.fragment.EWCalendarFragment

class TodayHistoryCallback  (private val fragment: EWCalendarFragment) : CalendarDataLoader.Callback2 {
    override fun onSuccess(t: Any) {
        // Results of any other type are ignored.
        if (t is TodayHistoryBean){
            val result = t.result
            // Adds at most the first two entries; a day may have fewer.
            fragment.todayHistoryList.addAll(result.take(2))
            fragment.todayHistoryAdapter?.setList(fragment.todayHistoryList)
        }
    }
}
