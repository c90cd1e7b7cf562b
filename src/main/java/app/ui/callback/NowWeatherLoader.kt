/*
 * Requests current weather for one city from the QWeather SDK; load wires a NowWeatherCallback
 * with the same fragment and city id. On a Code.OK response the now data goes to
 * WeatherItemFragment.showWeatherNow through the fragment's handler, so the update runs on that
 * handler's thread; errors and other codes are only logged.
 */
package app.ui.callback

import android.util.Log
import com.google.gson.Gson
import com.altevik.weather.view.fragment.WeatherItemFragment
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.weather.WeatherNowBean
import com.qweather.sdk.view.QWeather

/**
 * Current-weather ("now") loading + callback.
 */
class NowWeatherLoader(
    private val fragment: WeatherItemFragment,
    private val cityId: String,
) {
    fun load() {
        QWeather.getWeatherNow(fragment.activity, cityId, NowWeatherCallback(fragment, cityId))
    }

    class NowWeatherCallback(
        private val fragment: WeatherItemFragment,
        private val cityId: String,
    ) : QWeather.OnResultWeatherNowListener {

        override fun onError(e: Throwable) {
            Log.i(fragment.logTag, "getWeather onError: $e")
        }

        override fun onSuccess(weatherBean: WeatherNowBean) {
            Log.i(fragment.logTag, "getWeatherNow onSuccess: ${Gson().toJson(weatherBean)} cityId :$cityId")
            if (Code.OK == weatherBean.code) {
                // now is read on the callback thread, and this captured value is what the posted
                // block later shows.
                val now = weatherBean.now
                fragment.handler.post {
                    WeatherItemFragment.showWeatherNow(fragment, now)
                }
            } else {
                //在此查看返回数据失败的原因
                val code = weatherBean.code
                Log.i(fragment.logTag, "failed code: $code")
            }
        }
    }
}
