/*
 * Appends up to the first five festivals from a FestivalsBean to the fragment's list and hands the
 * list to the adapter; repeated calls keep adding entries.
 */
package app.ui.callback

import app.config.CalendarDataLoader
import com.altevik.weather.bean.FestivalsBean
import com.altevik.weather.view.fragment.EWCalendarFragment

/**
 * 节日
 */

class FestivalCallback(val fragment: EWCalendarFragment) : CalendarDataLoader.Callback2 {
    override fun onSuccess(data: Any) {
        if (data is FestivalsBean) {
            fragment.festivalsList.addAll(data.festivalVOList.take(5))
            fragment.festivalsAdapter?.setList(fragment.festivalsList)
        }
    }
}
