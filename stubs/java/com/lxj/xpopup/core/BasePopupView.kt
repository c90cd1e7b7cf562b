// Stands in for XPopup's com.lxj.xpopup.core.BasePopupView (li-xiaojun XPopup library): a popup laid
// over the current activity's content (android.R.id.content) until dismissed, honouring PopupInfo.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

open class BasePopupView(context: Context) : FrameLayout(context) {

    @JvmField var popupInfo: PopupInfo? = null

    var isShow = false
        private set

    private var created = false

    /** Where the inflated layout sits over the activity. */
    internal open val popupGravity: Int get() = Gravity.CENTER

    /** The layout inflated into the popup on its first show. */
    protected open fun getImplLayoutId(): Int = 0

    /** Called once, right after the layout is inflated. */
    protected open fun onCreate() {}

    open fun show(): BasePopupView {
        if (isShow) return this
        val info = popupInfo ?: PopupInfo()
        if (!created) {
            created = true
            val content = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)
            (content.layoutParams as LayoutParams).gravity = popupGravity
            // Taps on the popup itself must not reach the shadow layer behind it.
            content.isClickable = true
            addView(content)
            onCreate()
        }
        setBackgroundColor(if (info.hasShadowBg) 0x80000000.toInt() else Color.TRANSPARENT)
        setOnClickListener(if (info.isDismissOnTouchOutside) OnClickListener { dismiss() } else null)
        // Blocks the screen underneath while shown.
        isClickable = true
        isFocusableInTouchMode = true
        activityOf(context).findViewById<ViewGroup>(android.R.id.content)!!
            .addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        isShow = true
        requestFocus()
        return this
    }

    open fun dismiss() {
        if (!isShow) return
        isShow = false
        (parent as? ViewGroup)?.removeView(this)
    }

    /** Back goes to the popup while it or a view in it has the focus. */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event)
        if (event.action == KeyEvent.ACTION_UP && popupInfo?.isDismissOnBackPressed != false) dismiss()
        return true
    }

    private fun activityOf(context: Context): Activity = when (context) {
        is Activity -> context
        is ContextWrapper -> activityOf(context.baseContext)
        else -> throw IllegalArgumentException("a popup needs an activity context")
    }
}
