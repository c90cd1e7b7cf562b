/*
 * Passes a festivals response to a CalendarDataLoader.Callback2. onNext calls the callback only
 * when the code is 200 and the data is non-null. Errors go only to the base observer's onError, so
 * the callback never hears of a failure.
 */
package app.config

import app.net.ResponseObserver
import com.altevik.weather.bean.FestivalsBean
import com.altevik.weather.bean.ResponseBase
import io.reactivex.disposables.Disposable

/**
 * @Description 回调假期数据
 */

class FestivalSubscriber(private val callback: CalendarDataLoader.Callback2) : ResponseObserver<FestivalsBean?>() {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(festivalsBeanBaseResponseBase: ResponseBase<FestivalsBean?>) {
        super.onNext(festivalsBeanBaseResponseBase)
        if (festivalsBeanBaseResponseBase.code == 200) {
            val festivalsBean = festivalsBeanBaseResponseBase.data
            if (festivalsBean != null) {
                callback.onSuccess(festivalsBean)
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onComplete() {}
}
