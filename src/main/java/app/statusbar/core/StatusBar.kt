/*
 * Entry point that returns a fresh StatusBarSettings for the activity and stores nothing.
 */
package app.statusbar.core

import android.app.Activity

object StatusBar {
    fun with(activity: Activity): StatusBarSettings = StatusBarSettings(activity)
}
