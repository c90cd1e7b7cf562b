/*
 * Fetches current air quality for a city through the QWeather SDK and, when the response code is
 * OK, hands the result to the fragment's UI update on its handler; errors and other codes are only
 * logged.
 */
package app.ui.callback

import android.util.Log
import com.google.gson.Gson
import com.altevik.weather.view.fragment.WeatherItemFragment
import com.qweather.sdk.bean.air.AirNowBean
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.base.Lang
import com.qweather.sdk.view.QWeather

fun WeatherItemFragment.loadAirNow(cityId: String) {
    QWeather.getAirNow(activity, cityId, Lang.ZH_HANS, object : QWeather.OnResultAirNowListener {
        override fun onError(e: Throwable) {
            Log.i(logTag, "getAirNow onError: $e")
        }

        override fun onSuccess(airNowBean: AirNowBean) {
            Log.i(logTag, "getAirNow onSuccess: " + Gson().toJson(airNowBean) + " cityId :" + cityId)
            if (Code.OK == airNowBean.code) {
                val airNow = airNowBean.now
                // Posting through the fragment's handler runs the update on that handler's thread
                // rather than on the SDK callback's thread.
                handler.post { WeatherItemFragment.updateAirCondition(this@loadAirNow, airNow) }
            } else {
                //在此查看返回数据失败的原因
                val code: Code = airNowBean.code
                Log.i(logTag, "failed code: $code")
            }
        }
    })
}
