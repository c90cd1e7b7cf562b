/*
 * Handles confirmation from the password popup: a non-empty password closes the popup and is saved
 * through AppConfigManager, while an empty one leaves the popup open and shows a toast asking for
 * a password. Cancel does nothing.
 */
package app.ad.listener.activity

import android.text.TextUtils
import app.config.AppConfigManager
import app.account.lifecycle.AppGlobals
import com.altevik.weather.view.activity.EWPersonalCenterActivity
import com.altevik.weather.view.dialog.InputPasswordDialogPopup

class PasswordInputListener(private val activity: EWPersonalCenterActivity) : InputPasswordDialogPopup.Callback {
    override fun onConfirm(password: String) {
        if (!TextUtils.isEmpty(password)) {
            // The popup, if one exists, is dismissed before the password is saved.
            if (activity.passwordPopup != null) {
                activity.passwordPopup?.dismiss()
            }
            AppConfigManager.savePassword(password)
        } else {
            AppGlobals.showToast("请输入密码")
        }
    }

    override fun cancel() {}
}
