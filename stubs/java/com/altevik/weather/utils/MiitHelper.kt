// Stands in for com.altevik.weather.utils.MiitHelper, the helper around the device's OAID service
// (the MSA device-id SDK, which cannot be had): it reports no id (an empty one).
package com.altevik.weather.utils

import android.content.Context

class MiitHelper(private val onIds: (String) -> Unit) {
    fun getDeviceIds(context: Context) {
        onIds("")
    }
}
