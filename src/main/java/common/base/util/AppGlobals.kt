package common.base.util

object AppGlobals {
    fun showMessage(message: String) {
        app.account.lifecycle.AppGlobals.showToast(message)
    }
}
