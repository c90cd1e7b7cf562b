package app.ui.callback

import android.os.Handler
import android.util.Log
import app.event.ChangeHomeTabEvent
import com.altevik.weather.view.fragment.WeatherItemFragment
import io.reactivex.observers.DisposableObserver
import java.util.Random

/**
 * Rx observer for [ChangeHomeTabEvent]. On type 4 it picks a random
 * index and, after 500 ms, calls the matching fragment method.
 */
class HomeTabEventObserver(
    private val fragment: WeatherItemFragment,
) : DisposableObserver<Any>() {

    override fun onNext(t: Any) {
        // Any exception in handling the event is caught and dropped.
        try {
            if (t is ChangeHomeTabEvent && t.type == 4) {
                Log.i(fragment.logTag, "ChangeHomeTabEvent.FOUR_PAGE4")
                // Gives a value from 0 to 4. Both 3 and 4 reach the else branch, so
                // initFeedAdThree gets 2 of 5 picks.
                val adIndex = Random().nextInt(5)
                // The no-argument Handler binds to the current thread's Looper. Without one it
                // throws, and the catch above drops it.
                Handler().postDelayed(
                    { showFeedAd(adIndex, fragment) }, 500
                )
            }
        } catch (e: Exception) {
        }
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }

    companion object {
        @JvmStatic
        fun showFeedAd(adIndex: Int, fragment: WeatherItemFragment): Unit {
            // 0 calls the unlimited ad, 1 calls ad one, 2 calls ad two, and any other value calls ad
            // three.
            when(adIndex) {
                0 -> {
                    WeatherItemFragment.initFeedAdUnlimited(fragment)
                }
                1 -> {
                    WeatherItemFragment.initFeedAdOne(fragment)
                }
                2 -> {
                    WeatherItemFragment.initFeedAdTwo(fragment)
                }
                else -> {
                    WeatherItemFragment.initFeedAdThree(fragment)
                }
            }
        }
    }
}
