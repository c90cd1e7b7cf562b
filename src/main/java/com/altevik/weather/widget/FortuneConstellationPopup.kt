/*
 * A bottom popup that shows the constellations from the fortune_constellations string array as
 * equal-width cells in a grid. Tapping a cell passes that cell's text to the listener; the popup
 * does not dismiss itself. When AppConfig.isNetworkEnabled, it also sets up a preloading feed ad
 * through GMFeedSimpleAdTwoUtils with a FortuneAdCallback that holds this popup and the activity.
 */
package com.altevik.weather.widget

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.config.AppConfig
import app.weather.widget.anim.FortuneAdCallback
import com.altevik.weather.R
import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils
import com.lxj.xpopup.core.BottomPopupView

/**
 * Lets the user pick one of the twelve constellations; the choice goes to [OnSelectListener].
 */
class FortuneConstellationPopup(
    private val activity: Activity,
    private val listener: OnSelectListener
) : BottomPopupView(activity) {

    interface OnSelectListener {
        fun onConstellationSelected(select: String?)
    }

    var adContainer: FrameLayout? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_fortune_constellation
    }

    override fun onCreate() {
        super.onCreate()
        val grid = findViewById<GridLayout>(R.id.grid_constellation)
        for (sign in resources.getStringArray(R.array.fortune_constellations)) {
            val item = TextView(activity)
            item.text = sign
            item.gravity = Gravity.CENTER
            item.setPadding(0, 24, 0, 24)
            item.setTextColor(ContextCompat.getColor(activity, R.color.fortune_text))
            item.setBackgroundResource(R.drawable.fortune_option_bg)
            // Each lambda captures its own loop value, so each cell reports its own sign.
            item.setOnClickListener { listener.onConstellationSelected(sign) }
            // A weight of 1 on both specs, with width 0 below, makes the cells share the grid's
            // width equally. The number of columns comes from the layout.
            val params = GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, 1f),
                GridLayout.spec(GridLayout.UNDEFINED, 1f)
            )
            params.width = 0
            params.setMargins(6, 6, 6, 6)
            grid.addView(item, params)
        }
        // This is looked up before the ad setup below starts.
        adContainer = findViewById(R.id.fortune_popup_ad_container)
        // With the network off, no ad is set up, but the grid still works.
        if (AppConfig.isNetworkEnabled) {
            GMFeedSimpleAdTwoUtils.init(activity, FortuneAdCallback(this, activity))
            GMFeedSimpleAdTwoUtils.initPreloading()
        }
    }
}
