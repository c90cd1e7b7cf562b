/*
 * Receives a list of common config entries from a response stream and hands them to an
 * AppConfigManager.Listener: a stream error calls onFailure, and a 200 code passes the data to
 * onSuccess.
 */
package app.config

import com.altevik.weather.bean.CommonConfigBean
import com.altevik.weather.bean.ResponseBase
import app.net.ResponseObserver
import io.reactivex.disposables.Disposable
import java.util.ArrayList

class CommonConfigObserver (val callback: AppConfigManager.Listener): ResponseObserver<ArrayList<CommonConfigBean>>() {
    override fun onError(e: Throwable) {
        super.onError(e)
        callback.onFailure()
    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: ResponseBase<ArrayList<CommonConfigBean>>) {
        super.onNext(t)
        // Any other code calls neither callback, so the listener gets no result.
        if (t.code == 200){
            callback.onSuccess(t.data)
        }
    }

    override fun onComplete() {
    }
}
