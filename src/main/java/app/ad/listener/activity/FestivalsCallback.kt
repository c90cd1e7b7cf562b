/*
 * Appends each FestivalsBean's festivals to the activity's list, so repeated calls grow it, and
 * hands the whole list to the adapter; other types are ignored.
 */
package app.ad.listener.activity

import app.config.CalendarDataLoader
import com.altevik.weather.bean.FestivalsBean
import com.altevik.weather.view.activity.EWFestivalsActivity

class FestivalsCallback(private val activity: EWFestivalsActivity) : CalendarDataLoader.Callback2 {
    override fun onSuccess(t: Any) {
        if (t is FestivalsBean) {
            activity.festivals.addAll(t.festivalVOList)
            activity.adapter.setList(activity.festivals)
        }
    }
}
