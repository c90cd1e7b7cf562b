// Stands in for XPopup's com.lxj.xpopup.core.PopupInfo (li-xiaojun XPopup library): the settings a
// BasePopupView honours when shown.
package com.lxj.xpopup.core

class PopupInfo {
    /** A half-transparent dark layer behind the popup. */
    @JvmField var hasShadowBg = true

    /** Kept for the callers; the popups dismiss themselves from their own buttons. */
    @JvmField var autoDismiss = true

    @JvmField var isDismissOnBackPressed = true

    /** A tap on the layer around the popup dismisses it. */
    @JvmField var isDismissOnTouchOutside = true
}
