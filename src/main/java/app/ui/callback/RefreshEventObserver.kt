/*
 * Listens on an event stream and, for a tab-change event of type 1, reloads the calendar
 * fragment's feed ad half a second later.
 */
package app.ui.callback

import android.os.Handler
import app.event.ChangeHomeTabEvent
import com.altevik.weather.view.fragment.EWCalendarFragment
import io.reactivex.observers.DisposableObserver

class RefreshEventObserver (private val fragment: EWCalendarFragment) : DisposableObserver<Any>() {
    companion object {
        private fun refreshFragment(fragment: EWCalendarFragment) {
            fragment.loadFeedAd()
        }
    }
    override fun onNext(t: Any) {
        if (t is ChangeHomeTabEvent) {
            if (t.type == 1) {
                // The no-argument Handler uses the looper of the thread calling onNext, and the
                // fragment is held until the 500 ms delay ends.
                Handler().postDelayed({ refreshFragment(fragment) }, 500)
            }
        }
    }
    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
