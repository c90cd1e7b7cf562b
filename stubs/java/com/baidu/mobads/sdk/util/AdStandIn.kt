// Shared base of the stand-ins for the ad SDK wrappers com.baidu.mobads.sdk.util.GM*Utils (vendor ad
// SDK helper code that cannot be had): no ad is ever available, so loading one only tells the
// listener so.
package com.baidu.mobads.sdk.util

import android.app.Activity
import android.widget.FrameLayout

abstract class AdStandIn<L : Any>(private val reportNoAd: (L) -> Unit) {

    private var listener: L? = null

    fun init(activity: Activity, listener: L) {
        this.listener = listener
    }

    protected fun loadNothing() {
        listener?.let(reportNoAd)
    }
}

/** Listener shape of the interstitial wrappers. */
interface InterstitialAdListener {
    fun onSuccess()
    fun onError()
    fun onShowError()
    fun showVideoClosed()
}

/** The interstitial wrappers: never ready; preloading reports onError(), showing does nothing. */
abstract class InterstitialAdStandIn : AdStandIn<InterstitialAdListener>({ it.onError() }) {
    val isReady = false

    fun initPreloading() = loadNothing()

    fun showInterstitialFullAd(activity: Activity) {}
}

/** Listener shape of the feed wrappers. */
interface FeedAdListener {
    fun onSuccess()
    fun onError()
}

/** The feed wrappers: preloading reports onError(), showing does nothing. */
abstract class FeedAdStandIn : AdStandIn<FeedAdListener>({ it.onError() }) {
    fun initPreloading() = loadNothing()

    fun showAd(container: FrameLayout, activity: Activity) {}
}

/** Listener shape of the splash wrappers. */
interface SplashAdListener {
    fun onLoadFinish()
    fun onLoadFail()
    fun onClose()
}

/** The splash wrappers: loading reports onLoadFail(), showing does nothing. */
abstract class SplashAdStandIn : AdStandIn<SplashAdListener>({ it.onLoadFail() }) {
    fun loadAd() = loadNothing()

    fun showSplash(container: FrameLayout) {}
}
