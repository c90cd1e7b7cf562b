package app.util

object AppGlobals {
    fun showToast(message: String) {
        app.account.lifecycle.AppGlobals.showToast(message)
    }
}
