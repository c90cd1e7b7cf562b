package app.ui.callback

import app.config.CalendarDataLoader
import com.altevik.weather.bean.FestivalsBean
import com.altevik.weather.view.fragment.EWCalendarFragment

/**
 * 节日
 */

class FestivalCallback(val fragment: EWCalendarFragment) : CalendarDataLoader.Callback2 {
    /**
     * Appends at most the first five festivals to the existing list without clearing it, then
     * passes the list to the adapter. Data of other types is ignored.
     */
    override fun onSuccess(data: Any) {
        if (data is FestivalsBean) {
            var count = 5
            if (data.festivalVOList.size < 5) {
                count = data.festivalVOList.size
            }
            for (i in 0..count - 1){
                if (data.festivalVOList.size>0){
                    fragment.festivalsList.add(data.festivalVOList.get(i))
                }
            }
            fragment.festivalsAdapter?.setList(fragment.festivalsList)
        }
    }
}
