/*
 * Appends each TodayHistoryBean result to the activity's historyList and pushes that list to the
 * adapter; other result types are ignored.
 */
package app.ad.listener.activity

import app.config.CalendarDataLoader
import com.altevik.weather.bean.TodayHistoryBean
import com.altevik.weather.view.activity.EWTodayHistoryActivity

class TodayHistoryCallback(private val activity: EWTodayHistoryActivity) : CalendarDataLoader.Callback2 {
    override fun onSuccess(t: Any) {
        if (t is TodayHistoryBean) {
            activity.historyList.value.addAll(t.result)
            // With no adapter yet, the items are only stored.
            if (activity.adapter != null) {
                activity.adapter!!.setList(activity.historyList.value)
            }
        }
    }
}
