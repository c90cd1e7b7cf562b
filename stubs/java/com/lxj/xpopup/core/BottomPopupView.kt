// Stands in for XPopup's com.lxj.xpopup.core.BottomPopupView (li-xiaojun XPopup library): a
// BasePopupView along the bottom of the activity.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity

open class BottomPopupView(context: Context) : BasePopupView(context) {
    override val popupGravity: Int get() = Gravity.BOTTOM
}
