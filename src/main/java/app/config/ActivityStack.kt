/*
 * Eager singleton wrapping a list. push appends, and pop removes the first equal entry and ignores
 * an activity that was never pushed.
 */
package app.config

import android.app.Activity

/**
 * The created activities, oldest first.
 */
class ActivityStack private constructor() {

    companion object {
        private val stack = ActivityStack()

        fun getInstance(): ActivityStack = stack
    }

    private val activities = ArrayList<Activity>()

    fun push(activity: Activity) {
        activities.add(activity)
    }

    fun pop(activity: Activity) {
        activities.remove(activity)
    }
}
