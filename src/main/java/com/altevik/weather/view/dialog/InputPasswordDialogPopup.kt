/*
 * A centered popup with a password field and two buttons. Each secondary constructor stores either
 * a Callback or an OnPasswordListener. onCreate wires confirm to pass the entered text to
 * whichever was set. Confirm leaves the popup open, so closing it is up to the receiver; cancel
 * dismisses first and then notifies.
 */
package com.altevik.weather.view.dialog

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.altevik.weather.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * Password popup of the my tab (OnPasswordListener) and of the personal center (Callback). The
 * listener decides what a password does; the popup only hands over the text.
 */
class InputPasswordDialogPopup(context: Context) : CenterPopupView(context) {

    interface Callback {
        fun onConfirm(password: String)
        fun cancel()
    }

    interface OnPasswordListener {
        fun onPasswordConfirm(password: String)
        fun cancel()
    }

    private var callback: Callback? = null
    private var passwordListener: OnPasswordListener? = null

    /**
     * Each secondary constructor sets just one receiver. The primary constructor sets neither,
     * which leaves cancel's dismiss as the buttons' only effect.
     */
    constructor(context: Context, callback: Callback) : this(context) {
        this.callback = callback
    }

    constructor(context: Context, listener: OnPasswordListener) : this(context) {
        passwordListener = listener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_input_password
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_password_confirm).setOnClickListener {
            val password = findViewById<EditText>(R.id.et_password).text.toString()
            // Both calls are null-safe, so only the receiver that was set is reached. The text is
            // passed untrimmed and may be empty.
            callback?.onConfirm(password)
            passwordListener?.onPasswordConfirm(password)
        }
        findViewById<TextView>(R.id.tv_password_cancel).setOnClickListener {
            dismiss()
            callback?.cancel()
            passwordListener?.cancel()
        }
    }
}
