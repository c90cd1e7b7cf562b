package app.ui.callback

import android.text.TextUtils
import app.config.AppConfigManager
import com.altevik.weather.view.dialog.InputPasswordDialogPopup
import com.altevik.weather.view.fragment.EWMyFragment
import app.account.lifecycle.AppGlobals

/**
 * 密码输入确认监听器
 */
class PasswordConfirmListener(val fragment: EWMyFragment) :
    InputPasswordDialogPopup.OnPasswordListener {
    override fun cancel() {
    }

    /**
     * An empty password is not submitted and a prompt is shown instead. Otherwise the popup is
     * dismissed before the password is submitted.
     */
    override fun onPasswordConfirm(password: String    ) {
           if (!TextUtils.isEmpty(password)) {
                   fragment.inputPasswordPopup?.dismiss()
                   AppConfigManager.submitPassword(password)
           } else {
               AppGlobals.showToast("请输入密码")
           }

    }
}
