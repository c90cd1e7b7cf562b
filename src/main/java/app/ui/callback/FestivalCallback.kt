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
            val festivalsBean: FestivalsBean = data as FestivalsBean
            var red = 5
            if (festivalsBean.festivalVOList.size < 5) {
                red = festivalsBean.festivalVOList.size
            }
            for (i in 0..red - 1){
                if (festivalsBean.festivalVOList.size>0){
                    fragment.festivalsList.add(festivalsBean.festivalVOList.get(i))
                }
            }
            fragment.festivalsAdapter?.setList(fragment.festivalsList)
        }
    }
}
