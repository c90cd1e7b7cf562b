/*
 * Personal-center screen. Its password entry opens InputPasswordDialogPopup with
 * PasswordInputListener, and feed and interstitial ads are set up only when network use is
 * enabled.
 */
package com.altevik.weather.view.activity

import android.widget.TextView
import app.ad.listener.activity.FeedAdListener
import app.ad.listener.activity.InterstitialAdListener
import app.ad.listener.activity.PasswordInputListener
import app.config.AppConfig
import com.altevik.weather.R
import com.altevik.weather.base.BaseActivity
import com.altevik.weather.view.dialog.InputPasswordDialogPopup
import com.baidu.mobads.sdk.util.GMCPThreeAdUtils
import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils

/**
 * 个人中心
 */
class EWPersonalCenterActivity : BaseActivity() {

    /**
     * Each tap builds a new popup and replaces this reference.
     */
    var passwordPopup: InputPasswordDialogPopup? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_center
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tv_center_password).setOnClickListener {
            passwordPopup = InputPasswordDialogPopup(this, PasswordInputListener(this))
            passwordPopup?.show()
        }
        // For both helpers, init comes before initPreloading.
        if (AppConfig.isNetworkEnabled) {
            GMFeedSimpleAdTwoUtils.init(this, FeedAdListener(this))
            GMFeedSimpleAdTwoUtils.initPreloading()
            GMCPThreeAdUtils.init(this, InterstitialAdListener(this))
            GMCPThreeAdUtils.initPreloading()
        }
    }
}
