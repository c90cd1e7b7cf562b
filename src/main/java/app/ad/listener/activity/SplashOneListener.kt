/*
 * Tracks the first splash ad and hands over to the second one, recording results on
 * EWSplashActivity fields also written by SplashTwoListener: state 1 after a load, 2 after a
 * failure or close. Closing either chains to the second ad or opens the main activity.
 */
package app.ad.listener.activity

import app.config.AppConfig
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.baidu.mobads.sdk.util.GMSPAdUtils
import com.baidu.mobads.sdk.util.GMSPTwoAdUtils
import com.altevik.weather.view.activity.EWSplashActivity

class SplashOneListener(private val activity: EWSplashActivity) : GMSPAdUtils.GmSplashAdListener {
    override fun onLoadFinish() {
        Log.d(activity.logTag,
                "SplashOneActivity 展示开屏 kpLoadIsSuccess2:${activity.splashTwoLoadState},kpIsShow:${activity.type}")
        activity.hasShownSplash = true
        activity.splashLoadState = 1
    }

    override fun onLoadFail() {
        Log.d(activity.logTag, "SplashOneActivity load 报错了 ")
        activity.splashLoadState = 2
    }

    override fun onClose() {
        activity.splashLoadState = 2
        activity.hasShownSplash = true
        Log.d(activity.logTag, "SplashOneActivity load 开屏结束 " + "kpLoadIsSuccess2： " + activity.splashTwoLoadState)
        if (activity.adHandler != null) {
            Log.d(activity.logTag, "SplashOneActivity adHandler 销毁动作 ")
            // Earlier adHandler callbacks are dropped before the new timeout is posted, so none of
            // them can fire after the handover.
            activity.adHandler?.removeCallbacksAndMessages(null)
        }
        if (AppConfig.isNetworkEnabled && activity.launchPosition != 1) {
            activity.findViewById<FrameLayout>(com.altevik.weather.R.id.splash_ad_container).visibility = View.VISIBLE
            GMSPTwoAdUtils.showSplash(activity.findViewById<FrameLayout>(com.altevik.weather.R.id.splash_ad_container))
            // If the second ad never closes, this timeout still opens the main activity after 9000
            // ms.
            activity.adHandler?.postDelayed({ dismissSplashOnTimeout(activity) }, 9000)
        } else {
            activity.goMainActivity()
        }
    }

    companion object {
        private fun dismissSplashOnTimeout(activity: EWSplashActivity) {
            Log.e(activity.logTag, "广告2计时销毁----------------")
            activity.goMainActivity()
        }
    }
}
