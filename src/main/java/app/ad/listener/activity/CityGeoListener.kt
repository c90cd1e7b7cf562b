/*
 * Turns a QWeather geo lookup into CityBean rows in the activity's cityList, which is cleared and
 * refilled between a messageStart and a messageDone message sent to the activity's handler. A code
 * other than OK is only logged, and onError ignores failures, so in those cases neither message is
 * sent.
 */
package app.ad.listener.activity

import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.altevik.weather.bean.CityBean
import com.altevik.weather.view.activity.EWAddCityActivity
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.geo.GeoBean
import com.qweather.sdk.view.QWeather

class CityGeoListener(private val activity: EWAddCityActivity) :
        QWeather.OnResultGeoListener {
    override fun onSuccess(geoBean: GeoBean) {
        Log.i(activity.logTag, "getWeather onSuccess: " + Gson().toJson(geoBean))
        //先判断API返回的status是否正确,当status正确时获取数据,错误时记录错误码
        if (Code.OK == geoBean.code) {
            val locations: List<GeoBean.LocationBean> = geoBean.locationBean
            // messageStart is queued before the list is cleared, so the handler receives it ahead
            // of the refill.
            var msg = Message.obtain()
            msg.what = activity.messageStart
            activity.handler.sendMessage(msg)
            activity.cityList.clear()
            for (location in locations) {
                var adm2 = location.adm2 //上级城市
                val adm1 = location.adm1
                val country = location.country
                var head = location.name
                // Example: name "A", adm2 "A", adm1 "P" gives head "P" and the label "A - P", so
                // the name is not shown twice.
                if (adm2 == head) {
                    head = adm1
                }
                if (TextUtils.isEmpty(adm2)) {
                    adm2 = adm1
                }
                // This runs after the adm2 fallback, so an empty adm1 makes the country the prefix
                // whatever adm2 held.
                if (TextUtils.isEmpty(adm1)) {
                    adm2 = country
                }
                val cityBean = CityBean()
                cityBean.cityName = "$adm2 - $head"
                cityBean.cityId = location.id
                cityBean.cnty = country
                cityBean.adminArea = adm1
                activity.cityList.add(cityBean)
            }
            //更新UI
            msg = Message.obtain()
            msg.what = activity.messageDone
            activity.handler.sendMessage(msg)
        } else {
            //在此查看返回数据失败的原因
            // Failure codes are only logged, so the handler never gets messageDone here.
            Log.i(activity.logTag, "failed code: ${geoBean.code}")
        }
    }

    override fun onError(e: Throwable?) {}
}
