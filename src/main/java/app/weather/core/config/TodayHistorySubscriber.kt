/*
 * Passes a successful today-in-history response on to a Callback2. Error handling is left to
 * ResponseObserver, because onError is not overridden here.
 */
package app.weather.core.config

import app.config.CalendarDataLoader
import app.net.ResponseObserver
import com.altevik.weather.bean.ResponseBase
import com.altevik.weather.bean.TodayHistoryBean
import io.reactivex.disposables.Disposable

/**
 * @Description 回调历史上的今天数据
 */
class TodayHistorySubscriber(private val callback: CalendarDataLoader.Callback2) : ResponseObserver<TodayHistoryBean?>() {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(todayHistoryBeanResponseBase: ResponseBase<TodayHistoryBean?>) {
        // super runs ResponseObserver's shared handling before the code check.
        super.onNext(todayHistoryBeanResponseBase)
        if (todayHistoryBeanResponseBase.code == 200) {
            val todayHistoryBean = todayHistoryBeanResponseBase.data
            // A 200 response with null data reaches no callback at all.
            if (todayHistoryBean != null) {
                // The callback receives a TodayHistoryBean, so its onSuccess has to cast to that
                // type.
                callback.onSuccess(todayHistoryBean)
            }
        }
    }

    override fun onComplete() {}
}
