package app.ui.callback

import app.config.CalendarDataLoader
import com.altevik.weather.bean.TodayHistoryBean
import com.altevik.weather.view.fragment.EWCalendarFragment

class TodayHistoryCallback  (private val fragment: EWCalendarFragment) : CalendarDataLoader.Callback2 {
    override fun onSuccess(t: Any) {
        // Results of any other type are ignored.
        if (t is TodayHistoryBean){
            val result = t.result
            // Adds only the first two entries and throws if result holds fewer.
            for (i in 0..1){
                fragment.todayHistoryList.add(result[i])
            }
            fragment.todayHistoryAdapter?.setList(fragment.todayHistoryList)
        }
    }
}
