/*
 * Lifecycle listener that adjusts a counter on the app object. Only the start and stop events act;
 * every other override is empty.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.altevik.weather.App

/**
 * Keeps App.counter at the number of started activities (0 = app in the background).
 */
class TabSwitcher(private val app: App) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    /**
     * Raised here and lowered in onActivityStopped. Starting two activities gives 2, and stopping
     * both brings it back to 0.
     */
    override fun onActivityStarted(activity: Activity) {
        app.counter++
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    /**
     * Each stop undoes exactly one earlier start.
     */
    override fun onActivityStopped(activity: Activity) {
        app.counter--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
