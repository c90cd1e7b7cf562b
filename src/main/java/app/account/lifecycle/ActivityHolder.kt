/*
 * Holds an Application, which must be assigned before any read, plus two nullable references.
 */
package app.account.lifecycle

import android.app.Application
import app.account.lifecycle.impl.ItemTouchAdapter

class ActivityHolder {
    lateinit var application: Application

    var callbacks: AppActivityCallbacks? = null

    var dispatcher: ItemTouchAdapter? = null
}
