/*
 * Requests the daily forecast for one city from the QWeather SDK and hands it to the owning
 * fragment. load wires a DailyForecastCallback with the same fragment and city id; on a Code.OK
 * response the daily list goes to WeatherItemFragment.updateDailyForecast through the fragment's
 * handler, while errors and other codes are only logged.
 */
package app.ui.callback

import android.util.Log
import com.google.gson.Gson
import com.altevik.weather.view.fragment.WeatherItemFragment
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.weather.WeatherDailyBean
import com.qweather.sdk.view.QWeather

/**
 * 7-day daily forecast loading + callback.
 */
class DailyForecastLoader(
    private val fragment: WeatherItemFragment,
    private val cityId: String,
) {
    fun load() {
        QWeather.getWeather7D(fragment.activity, cityId, DailyForecastCallback(fragment, cityId))
    }

    class DailyForecastCallback(
        private val fragment: WeatherItemFragment,
        private val cityId: String,
    ) : QWeather.OnResultWeatherDailyListener {

        override fun onError(e: Throwable) {
            Log.i(fragment.logTag, "getWeather15D onError: $e")
        }

        override fun onSuccess(bean: WeatherDailyBean) {
            Log.i(fragment.logTag, "getWeather15D onSuccess: ${Gson().toJson(bean)} cityId :$cityId")
            // Any code other than Code.OK skips updateDailyForecast entirely, so this callback
            // makes no change to the fragment then.
            if (Code.OK == bean.code) {
                val daily = bean.daily
                // The update is posted through fragment.handler instead of running inline, so
                // updateDailyForecast runs on that handler's thread and not the SDK's callback thread.
                fragment.handler.post {
                    WeatherItemFragment.updateDailyForecast(daily, fragment)
                }
            } else {
                val code = bean.code
                Log.i(fragment.logTag, "failed code: $code")
            }
        }
    }
}
