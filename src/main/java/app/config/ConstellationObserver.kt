/*
 * Hands a constellation fortune response to an AppConfigManager.Listener. On a 200 code only the
 * nested result field is passed to onSuccess; any other outcome calls onFailure.
 */
package app.config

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

    /**
     * The Disposable is not kept, so this observer gives no way to cancel the request.
     */
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: ResponseBase<ConstellationFortune>) {
        super.onNext(t)
        if (t.code == 200) {
            callback.onSuccess(t.data.result)
        } else {
            callback.onFailure()
        }
    }

    override fun onComplete() {
    }
}
