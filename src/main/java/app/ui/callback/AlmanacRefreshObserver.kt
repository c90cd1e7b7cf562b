/*
 * Listens on an event stream and, for a ChangeHomeTabEvent of type 2, reloads the almanac
 * fragment's feed ad half a second later; every other event is ignored.
 */
package app.ui.callback

import android.os.Handler
import app.event.ChangeHomeTabEvent
import app.event.RxBusEvent
import com.altevik.weather.view.fragment.EWAlmanacFragment
import io.reactivex.observers.DisposableObserver

/**
 * 万年历页刷新观察者
 * onNext() 收到 type==2 的事件时延迟 500ms 调用 refreshFragment()
 */
class AlmanacRefreshObserver(val fragment: EWAlmanacFragment) :
    DisposableObserver<Any>() {

    private fun refreshFragment(fragment: EWAlmanacFragment) {
        fragment.initFeedAd()
    }

    override fun onNext(t: Any) {
        try {
            if (t is RxBusEvent) {
            }
            if (t is ChangeHomeTabEvent) {
                if (t.type == 2) {
                    // Handler() binds to the looper of the thread calling onNext, and the delayed
                    // reload runs there; any exception in this block is silently dropped.
                    val handler = Handler()
                    handler.postDelayed({ refreshFragment(fragment) }, 500)
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onError(t: Throwable) {}

    override fun onComplete() {}
}
