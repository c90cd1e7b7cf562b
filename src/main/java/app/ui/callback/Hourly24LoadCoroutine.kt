/*
 * Requests the 24-hour forecast for a city through the QWeather SDK; on an OK code the hourly list
 * is posted to the fragment's handler for the UI update, and errors or other codes are only logged
 * with the city id.
 */
package app.ui.callback

import android.util.Log
import com.google.gson.Gson
import com.altevik.weather.view.fragment.WeatherItemFragment
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.weather.WeatherHourlyBean
import com.qweather.sdk.view.QWeather

fun WeatherItemFragment.loadHourly24(cityId: String) {
    QWeather.getWeather24Hourly(activity, cityId, object : QWeather.OnResultWeatherHourlyListener {
        override fun onError(e: Throwable) {
            Log.i(logTag, "getWeather24Hourly onError: $e")
        }

        override fun onSuccess(weatherHourlyBean: WeatherHourlyBean) {
            Log.i(
                logTag,
                "getWeather24Hourly onSuccess: " + Gson().toJson(weatherHourlyBean) + " cityId :" + cityId
            )
            // Every code other than Code.OK falls to the logging branch and no UI update is
            // posted.
            when (weatherHourlyBean.code) {
                Code.OK -> {
                    val hours = weatherHourlyBean.hourly
                    handler.post { WeatherItemFragment.updateHourlyForecast(hours, this@loadHourly24) }
                }
                else -> {
                    //在此查看返回数据失败的原因
                    val code: Code = weatherHourlyBean.code
                    Log.i(logTag, "failed code: $code")
                }
            }
        }
    })
}
