/*
 * Reacts to bus events for the weather fragment: an RxBusEvent with a non-empty weather code
 * updates the weather, and the integer 3 reloads the city list; errors and completion are ignored.
 */
package app.ui.callback

import android.text.TextUtils
import android.util.Log
import app.event.RxBusEvent
import com.altevik.weather.view.fragment.WeatherFragment
import io.reactivex.observers.DisposableObserver

class WeatherRxEventObserver (private val fragment: WeatherFragment) : DisposableObserver<Any>() {
    override fun onNext(t: Any) {
        // Any exception thrown while updating the weather is swallowed here instead of leaving
        // onNext.
        try {
            if (t is RxBusEvent) {
                if (!TextUtils.isEmpty(t.weatherCode)) {
                    fragment.updateWeather(t.weatherCode)
                }
            }
        } catch (ignored: Exception) {
        }
        if (t is Int) {
            if (t == 3){
                Log.i(fragment.TAG, " RxBus ：发送了通知")
                fragment.loadCityList()
            }
        }
    }

    override fun onError(e: Throwable) {

    }

    override fun onComplete() {

    }
}
