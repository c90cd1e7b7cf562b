package app.config

import com.google.gson.Gson
import com.altevik.weather.bean.ConstellationFortune
import com.altevik.weather.bean.ResponseBase
import app.net.ResponseObserver
import io.reactivex.disposables.Disposable

class ConstellationObserver (val callback: AppConfigManager.Listener): ResponseObserver<ConstellationFortune>() {
    override fun onError(e: Throwable) {
        // Transport errors fail like non-200 codes.
        super.onError(e)
        callback.onFailure()

    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: ResponseBase<ConstellationFortune>) {
        super.onNext(t)
        if (t.code == 200) {
            val dataBean = t.data
            val gson = Gson()
            val result = t.data.result
            // Only the nested result goes to the listener, not the whole data object.
            callback.onSuccess(result)
        } else {
            callback.onFailure()
        }
    }

    override fun onComplete() {
    }
}
