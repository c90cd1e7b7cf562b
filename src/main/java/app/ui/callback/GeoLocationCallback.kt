/*
 * Handles a QWeather geo lookup. On an OK code it takes the first matching location and may
 * request its current weather through WeatherNowCallback. It then passes a CityBean built from
 * that location to the fragment's onCitySelected. The favorCity flag decides the bean's fields and
 * whether the last location is cached. Errors and non-OK codes are only logged.
 */
package app.ui.callback

import android.util.Log
import app.cache.CacheManager
import app.config.AppConfig
import com.google.gson.Gson
import com.altevik.weather.bean.CityBean
import com.altevik.weather.view.fragment.EWCalendarFragment
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.geo.GeoBean
import com.qweather.sdk.view.QWeather

/**
 * @param fetchWeather 是否获取实时天气
 * @param favorCity 是否将城市标记为常用城市
 */
class GeoLocationCallback(val fragment: EWCalendarFragment,
                          val featureName: String?,
                          val fetchWeather: Boolean,
                          val favorCity: Boolean) : QWeather.OnResultGeoListener {

    override fun onError(e: Throwable?) {
        Log.i(fragment.TAG, "getWeather onError: $e")
    }

    override fun onSuccess(geoBean: GeoBean) {
        Log.i(
            fragment.TAG,
            "getWeather onSuccess: ${Gson().toJson(geoBean)}" + "Code :" + geoBean.code + "featureName:" + featureName
        )

        if (Code.OK == geoBean.code) {
            val locationBean = geoBean.locationBean
            // An empty result list ends processing with nothing selected.
            if (locationBean.size > 0) {
                val cityBean = locationBean[0]
                val cityId = cityBean.id

                if (fetchWeather) {
                    QWeather.getWeatherNow(
                        fragment.activity,
                        cityId,
                        WeatherNowCallback(fragment, cityId, cityBean.name.toString())
                    )
                }

                if (favorCity) {
                    val beanCity = CityBean()
                    beanCity.cityId = cityId
                    // A favourite also shows the district, so name A and adm2 B give "A - B"; a
                    // null featureName becomes the text "null".
                    beanCity.cityName =  cityBean.name + " - " + cityBean.adm2
                    beanCity.location = featureName.toString()
                    beanCity.isFavor = true
                    // The cached value joins the city name and featureName with two spaces.
                    CacheManager.getInstance().putObject(AppConfig.LAST_LOCATION_KEY, cityBean.name+"  "+featureName)
                    fragment.onCitySelected(beanCity, true)
                }else{
                    // A non-favourite keeps only the plain name and an empty location.
                    val beanCity = CityBean()
                    beanCity.cityId = cityId
                    beanCity.cityName = cityBean.name
                    beanCity.location = ""
                    beanCity.isFavor = false
                    beanCity.location = ""
                    fragment.onCitySelected(beanCity, false)
                }

            }
        } else {
            val code = geoBean.code
            Log.i(fragment.TAG, "failed code: $code")
        }
    }
}
