package com.altevik.weather.view.activity

import android.os.Handler
import android.os.Looper
import app.ad.listener.activity.SplashOneListener
import app.ad.listener.activity.SplashTwoListener
import com.altevik.weather.base.BaseActivity
import com.altevik.weather.view.EWMainActivity
import com.baidu.mobads.sdk.util.GMSPAdUtils
import com.baidu.mobads.sdk.util.GMSPTwoAdUtils
import com.juzhang.exactly.weather.R

/**
 * Launcher: loads both splash ads and moves on to the main screen when the splash ends, or when
 * no splash has shown within the wait time.
 */
class EWSplashActivity : BaseActivity() {

    var logTag = "SplashActivity"

    /** 0 while loading, 1 loaded, 2 failed or closed (set by SplashOneListener). */
    var splashLoadState = 0

    /** Same for the second splash (set by SplashTwoListener). */
    var splashTwoLoadState = 0
    var type = 0
    var hasShownSplash = false
    var adHandler: Handler? = Handler(Looper.getMainLooper())

    /** "position" of the launching intent, handed on to the main screen. */
    var launchPosition = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initViews() {
        launchPosition = intent.getIntExtra("position", -1)

        GMSPTwoAdUtils.init(this, SplashTwoListener(this))
        GMSPTwoAdUtils.loadAd()
        GMSPAdUtils.init(this, SplashOneListener(this))
        GMSPAdUtils.loadAd()

        // Once a splash shows, its listener takes over (onClose clears this callback).
        adHandler?.postDelayed({
            if (!hasShownSplash) {
                goMainActivity()
            }
        }, 3000L)
    }

    fun goMainActivity() {
        EWMainActivity.startActivity(this, launchPosition)
        finish()
    }
}
