/*
 * Tracks the second splash ad on the shared EWSplashActivity state; closing it records state 2,
 * cancels handler work and opens the main activity.
 */
package app.ad.listener.activity

import android.util.Log
import com.baidu.mobads.sdk.util.GMSPTwoAdUtils
import com.altevik.weather.view.activity.EWSplashActivity

class SplashTwoListener(private val activity: EWSplashActivity) : GMSPTwoAdUtils.GmSplashAdListener {
    override fun onLoadFinish() {
        Log.d(activity.logTag, "SplashTwoActivity 展示开屏:kpLoadIsSuccess:${activity.splashLoadState},kpIsShow:${activity.type}")
        activity.hasShownSplash = true
        activity.splashTwoLoadState = 1
    }

    override fun onLoadFail() {
        Log.d(activity.logTag, "SplashTwoActivity load 报错了 ")
        activity.splashTwoLoadState = 2
    }

    override fun onClose() {
        activity.hasShownSplash = true
        activity.splashTwoLoadState = 2
        Log.d(activity.logTag, "SplashTwoActivity load 开屏结束 ")
        if (activity.adHandler != null) {
            Log.d(activity.logTag, "SplashTwoActivity adHandler 销毁动作 ")
            // This also cancels the 9000 ms fallback posted by SplashOneListener.onClose, so that
            // timer does not call goMainActivity again.
            activity.adHandler?.removeCallbacksAndMessages(null)
        }
        activity.goMainActivity()
    }
}
