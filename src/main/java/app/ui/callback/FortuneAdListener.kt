package app.ui.callback

import com.baidu.mobads.sdk.util.GMRVAdUtils
import com.altevik.weather.view.fragment.EWFortuneFragment

/**
 * Rewarded-video listener for [EWFortuneFragment]; shows the fortune
 * once the video is closed or fails to show.
 */
class FortuneAdListener(
    private val fragment: EWFortuneFragment,
) : GMRVAdUtils.GirdMenuStateListener {

    override fun onLoadSuccess() {
    }

    override fun onLoadError() {
    }

    /**
     * The fortune is still shown when the video cannot be shown.
     */
    override fun onShowError() {
        fragment.showFortune(fragment.fortuneView, fragment.getFortune(fragment.fortuneKey))
    }

    override fun onEarnRewards() {
    }

    /**
     * Closing the video shows the fortune whether or not a reward was earned.
     */
    override fun showVideoClosed() {
        fragment.showFortune(fragment.fortuneView, fragment.getFortune(fragment.fortuneKey))
    }
}
