/*
 * Receives events from an Rx stream for the main activity, and only one case has a visible effect:
 * a ChangeHomeTabEvent whose type is 5 switches the activity to its fourth tab.
 */
package app.ad.listener

import app.config.AppConfig
import app.event.ChangeHomeTabEvent
import com.altevik.weather.bean.DeviceBean
import com.altevik.weather.bean.EWActiveBean
import com.altevik.weather.view.EWMainActivity
import io.reactivex.observers.DisposableObserver

class MainEventObserver(private val activity: EWMainActivity) : DisposableObserver<Any>() {
    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
    }

    override fun onNext(event: Any) {
        if (event is EWActiveBean) {
            if (AppConfig.isNetworkEnabled) {
            }
        }
        if (event is DeviceBean) {
        }
        if (event is ChangeHomeTabEvent) {
            // Any other type value on this event is ignored.
            if (event.type == 5)
                activity.selectTabFour()
        }
    }
}
