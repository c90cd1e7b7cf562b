/*
 * Receives a QWeather current-weather result and, on an OK code, fills the calendar fragment's
 * temperature, condition, wind, humidity, place and icon views. The view update runs through the
 * fragment's handler. The same update sits in the companion object, so other code can call it
 * directly with a bean.
 */
package app.ui.callback

import android.util.Log
import android.widget.TextView
import com.google.gson.Gson
import com.altevik.weather.R.id
import com.altevik.weather.view.fragment.EWCalendarFragment
import com.altevik.weather.widget.plugin.PluginImageView
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.weather.WeatherNowBean
import com.qweather.sdk.view.QWeather

// ================================================================
// WeatherNowCallback — 实时天气回调
//    职责：更新天气UI（温度、湿度、风向等）
// ================================================================
class WeatherNowCallback(val fragment: EWCalendarFragment, val cityId: String, val cityName: String) :
    QWeather.OnResultWeatherNowListener {

    override fun onError(e: Throwable) {
        Log.i(fragment.TAG, "getWeather onError: $e")
    }

    override fun onSuccess(weatherBean: WeatherNowBean) {
        Log.i(fragment.TAG, "getWeather onSuccess: ${Gson().toJson(weatherBean)} cityId :$cityId")

        if (Code.OK == weatherBean.code) {
            // Posting makes the view writes run on the fragment handler's thread, whichever thread
            // delivered this callback.
            fragment.handler.post {
                updateWeatherViews(weatherBean, fragment, cityName)
            }
        } else {
            Log.i(fragment.TAG, "failed code: ${weatherBean.code}")
        }
    }

    companion object {
        /** 更新天气相关视图 */
        fun updateWeatherViews(
            weatherBean: WeatherNowBean,
            fragment: EWCalendarFragment,
            cityName: String
        ) {
            // Each view is looked up in the fragment's cache and cast, and a view that is absent
            // or of another type makes the cast throw. Values are written exactly as the SDK
            // returns them, without units.
            val now = weatherBean.now

            // 当前温度
            (fragment.findCachedViewById(id.tv_temp_c) as TextView).text = now.temp

            (fragment.findCachedViewById(id.tv_text_c) as TextView).text = now.text

            // 风向
            (fragment.findCachedViewById(id.tv_windDir) as TextView).text = now.windDir

            // 湿度
            (fragment.findCachedViewById(id.tv_humidity) as TextView).text = now.humidity

            // 地点名称
            (fragment.findCachedViewById(id.tv_location) as TextView).text = cityName

            (fragment.findCachedViewById(id.iv_weather_icon) as PluginImageView).setImageResourceName(now.icon)
        }
    }
}
