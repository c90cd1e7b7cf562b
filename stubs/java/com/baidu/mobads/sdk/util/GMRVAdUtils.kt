// Stands in for the rewarded-video ad wrapper com.baidu.mobads.sdk.util.GMRVAdUtils (vendor ad SDK
// helper code that cannot be had): never ready and shows nothing, so no reward is ever earned.
package com.baidu.mobads.sdk.util

import android.app.Activity

object GMRVAdUtils {

    fun init(activity: Activity, listener: GirdMenuStateListener) {}

    fun isReady(): Boolean = false

    fun showRewardAd(activity: Activity) {}

    interface GirdMenuStateListener {
        fun onLoadSuccess()
        fun onLoadError()
        fun showVideoClosed()
        fun onEarnRewards()
        fun onShowError()
    }
}
