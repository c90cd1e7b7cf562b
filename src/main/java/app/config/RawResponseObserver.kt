/*
 * Subscribes to a response of any type and leaves onNext and onError to ResponseObserver's base
 * handling, telling no listener anything.
 */
package app.config

import com.altevik.weather.bean.ResponseBase
import app.net.ResponseObserver
import io.reactivex.disposables.Disposable

/**
 * 原始响应观察者，不对响应做额外处理。
 */
class RawResponseObserver : ResponseObserver<Any?>() {
    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: ResponseBase<Any?>) {
        super.onNext(t)
    }

    override fun onComplete() {
    }
}
