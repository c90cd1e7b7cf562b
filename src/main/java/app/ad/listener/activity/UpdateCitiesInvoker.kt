package app.ad.listener.activity

import app.cache.entity.City
import app.config.EventBus
import com.altevik.weather.view.activity.EWCityManagerActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UpdateCitiesInvoker(private val activity: EWCityManagerActivity) : (List<City>) -> Unit {
    override operator fun invoke(cities: List<City>) {
        // Returns before saving finishes, and the GlobalScope job is not cancelled with the
        // activity. The weather tab reloads its cities (3) once the new order is saved.
        GlobalScope.launch {
            updateCities(cities)
            activity.runOnUiThread { EventBus.onNext(3) }
        }
    }
}
