/*
 * Exit dialog for EWMainActivity, which loads a feed ad through ExitAdListener when it is created.
 * dismiss is overridden to notify onDismissed, so each button press yields onDismissed first, then
 * onConfirm or cancel.
 */
package com.altevik.weather.view.dialog

import android.widget.FrameLayout
import android.widget.TextView
import app.ui.dialog.ExitAdListener
import com.altevik.weather.view.EWMainActivity
import com.baidu.mobads.sdk.util.GMFeedSimpleAdOneUtils
import com.juzhang.exactly.weather.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * Exit dialog of the main screen: a feed ad slot, "confirm" (stay) and "cancel" (leave). Each
 * button closes the dialog first, then tells the listener.
 */
class RTExitDialogPopup(private val activity: EWMainActivity) : CenterPopupView(activity) {

    interface Listener {
        fun onDismissed()
        fun onConfirm()
        fun cancel()
    }

    private var listener: Listener? = null

    /**
     * Optional; without a listener the buttons still close the dialog.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Returns null when the inflated layout has no view with this id.
     */
    fun getAdContainer(): FrameLayout? {
        return findViewById(R.id.feed_container_exit_dialog)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_exit_dialog
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_exit_confirm).setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
        findViewById<TextView>(R.id.tv_exit_cancel).setOnClickListener {
            dismiss()
            listener?.cancel()
        }
        // The ad helper gets the activity, not this popup's context; ExitAdListener receives both.
        GMFeedSimpleAdOneUtils.init(activity, ExitAdListener(this, activity))
        GMFeedSimpleAdOneUtils.initPreloading()
    }

    /**
     * Every dismissal reports onDismissed, including ones not started by the buttons.
     */
    override fun dismiss() {
        super.dismiss()
        listener?.onDismissed()
    }
}
