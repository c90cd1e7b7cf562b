/*
 * Reacts to stream items: when an EWActiveBean arrives while AppConfig.isNetworkEnabled is true,
 * it marks the activity's window secure; errors and completion are ignored.
 */
package app.weather.event

import android.view.WindowManager
import app.config.AppConfig
import com.altevik.weather.base.BaseActivity
import com.altevik.weather.bean.EWActiveBean
import io.reactivex.observers.DisposableObserver

class ActiveBeanObserver(private val activity: BaseActivity) : DisposableObserver<Any>() {

    override fun onNext(t: Any) {
        if (t is EWActiveBean && AppConfig.isNetworkEnabled) {
            // This observer only adds FLAG_SECURE and never clears it.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onError(e: Throwable) {}

    override fun onComplete() {}

}
