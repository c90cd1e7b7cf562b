// Stands in for XPopup's com.lxj.xpopup.core.CenterPopupView (li-xiaojun XPopup library): a
// BasePopupView centred over the activity.
package com.lxj.xpopup.core

import android.content.Context

open class CenterPopupView(context: Context) : BasePopupView(context)
