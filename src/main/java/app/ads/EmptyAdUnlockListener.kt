/*
 * Listener for GMCPAdUnLimitUtils whose callbacks are all empty, so every state event is ignored.
 */
package app.ads

import com.baidu.mobads.sdk.util.GMCPAdUnLimitUtils

class EmptyAdUnlockListener : GMCPAdUnLimitUtils.GirdMenuStateListener {

    override fun onSuccess() {
    }

    override fun onError() {
    }

    override fun onShowError() {}

    override fun showVideoClosed() {
    }
}
