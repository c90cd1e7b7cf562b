/*
 * Asks the QWeather SDK for one city's warnings. Errors are only logged, and a usable result is
 * handed to WeatherItemFragment.showWarnings through the fragment's handler.
 */
package app.ui.callback

import android.util.Log
import com.altevik.weather.view.fragment.WeatherItemFragment
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.warning.WarningBean
import com.qweather.sdk.view.QWeather

/**
 * Loads the weather warnings for cityId; a city with warnings gets them shown on its page.
 */
class WarningLoader(
    private val fragment: WeatherItemFragment,
    private val cityId: String,
) {
    fun load() {
        QWeather.getWarning(fragment.activity, cityId, object : QWeather.OnResultWarningListener {
            override fun onError(e: Throwable) {
                // Nothing retries after an error, and the page is left as it was.
                Log.i(fragment.logTag, "getWarning onError: $e")
            }

            override fun onSuccess(warningBean: WarningBean) {
                Log.i(fragment.logTag, "getWarning code: ${warningBean.code} cityId :$cityId")
                val warnings = warningBean.warningList
                // Both an OK code and at least one warning are needed; an error code, a null list
                // or an empty list changes nothing on the page.
                if (Code.OK == warningBean.code && !warnings.isNullOrEmpty()) {
                    // The warnings are shown from the handler's thread, not from the thread the
                    // listener runs on.
                    fragment.handler.post {
                        WeatherItemFragment.showWarnings(fragment, warnings)
                    }
                }
            }
        })
    }
}
