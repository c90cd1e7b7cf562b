/*
 * Process-wide mutable state. showToast reads the lateinit application, so calling it before
 * application is assigned throws UninitializedPropertyAccessException.
 */
package app.account.lifecycle

import android.app.Application
import android.widget.Toast
import app.account.lifecycle.impl.ItemTouchAdapter

/**
 * App-wide globals and toasts.
 */
object AppGlobals {
    lateinit var application: Application

    var activityHolder: ActivityHolder? = null

    var dispatcher: ItemTouchAdapter? = null

    fun showToast(message: String) {
        Toast.makeText(application, message, Toast.LENGTH_SHORT).show()
    }
}
