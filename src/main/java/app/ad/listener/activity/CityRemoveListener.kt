package app.ad.listener.activity

import app.config.EventBus
import com.altevik.weather.adapter.CityManagerAdapter
import com.altevik.weather.view.activity.EWCityManagerActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CityRemoveListener(private val activity: EWCityManagerActivity) : CityManagerAdapter.OnDeleteListener {
    override fun onDelete(position: Int) {
        val cityId = activity.cityList[position].cityId
        // Storage removal runs in the background. The on-screen list and adapter update without
        // waiting for it; the weather tab reloads its cities (3) once the row is gone.
        GlobalScope.launch {
            RemoveCityCoroutine(cityId).run()
            activity.runOnUiThread { EventBus.onNext(3) }
        }
        activity.cityList.removeAt(position)
        activity.adapter?.notifyItemRemoved(position)
    }
}
