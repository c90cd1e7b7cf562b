// Stands in for the ad SDK starter com.baidu.mobads.sdk.util.TTAdManagerHolder (vendor ad SDK helper
// code that cannot be had): there is no ad SDK to start.
package com.baidu.mobads.sdk.util

import android.content.Context

object TTAdManagerHolder {
    fun init(context: Context) {}
}
