/*
 * Shows one constellation's fortune for one period and caches each loaded result in fortunes,
 * keyed by sign plus type code. initViews wires the sign popup and the period tabs. Each path goes
 * through showFortune, which marks the chosen tab and then either fills the text views or calls
 * loadFortune when nothing is cached. loadFortune stores every answer but redraws only if it still
 * matches the current choice. The EventBus subscription made in initViews is disposed in
 * onDestroy.
 */
package com.altevik.weather.view.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.config.AppConfig
import app.config.AppConfigManager
import app.config.EventBus
import app.config.ZodiacUtils
import app.ui.callback.FortuneAdListener
import app.ui.callback.FortuneConstellationCallback
import app.ui.callback.FortuneFeedAdListener
import app.ui.callback.FortuneRefreshObserver
import com.altevik.weather.R
import com.altevik.weather.base.BaseFragment
import com.altevik.weather.bean.ConstellationFortune
import com.altevik.weather.widget.FortuneConstellationPopup
import com.baidu.mobads.sdk.util.GMFeedSimpleAdThreeUtils
import com.baidu.mobads.sdk.util.GMRVAdUtils
import com.lxj.xpopup.core.BasePopupView
import io.reactivex.observers.DisposableObserver

/**
 * 运势: the fortune of [selectedConstellation] for the chosen [fortuneType], from the backend.
 */
class EWFortuneFragment : BaseFragment() {

    /**
     * Starts at ZodiacUtils.getZodiacSign(); changing it, or fortuneType, changes fortuneKey.
     */
    var selectedConstellation: String = ZodiacUtils.getZodiacSign()

    /** Index into R.array.fortune_type_codes (today, tomorrow, week, month, year). */
    var fortuneType: Int = 0

    /**
     * Plain concatenation with no separator: sign "X" with code "Y" gives "XY". loadFortune builds
     * the same form when it stores a result.
     */
    val fortuneKey: String
        get() = selectedConstellation + getFortuneCode(fortuneType)

    /**
     * Content area found in initViews; showFortune writes the fortune text into it.
     */
    var fortuneView: View? = null
    var popupView: BasePopupView? = null

    /**
     * Kept for the fragment's life, and a key that has an entry is not requested again.
     */
    private val fortunes = HashMap<String, ConstellationFortune.ResultDTO>()
    private var refreshObserver: DisposableObserver<Any>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_fortune
    }

    override fun initViews() {
        fortuneView = requireView().findViewById<LinearLayout>(R.id.ll_fortune_content)
        requireView().findViewById<TextView>(R.id.tv_constellation).setOnClickListener {
            popupView = FortuneConstellationPopup(requireActivity(), FortuneConstellationCallback(this)).show()
        }
        val types = requireView().findViewById<LinearLayout>(R.id.ll_fortune_type)
        // Each click listener captures its own i, so the children of the type row must be in the
        // same order as fortune_type_codes.
        for (i in 0 until types.childCount) {
            types.getChildAt(i).setOnClickListener {
                fortuneType = i
                showFortune(fortuneView, getFortune(fortuneKey))
            }
        }
        GMRVAdUtils.init(requireActivity(), FortuneAdListener(this))
        refreshObserver = EventBus.subscribeWith(FortuneRefreshObserver(this))
        showFortune(fortuneView, getFortune(fortuneKey))
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for an index outside the array.
     */
    fun getFortuneCode(type: Int): String {
        return resources.getStringArray(R.array.fortune_type_codes)[type]
    }

    fun getFortune(key: String): ConstellationFortune.ResultDTO? {
        return fortunes[key]
    }

    /**
     * Shows [fortune] in [view]; a fortune not loaded yet is requested first.
     */
    fun showFortune(view: View?, fortune: ConstellationFortune.ResultDTO?) {
        // Returns early when the fragment has no view. The header uses this.view, while the
        // fortune text goes into the view parameter.
        val page = this.view ?: return
        page.findViewById<TextView>(R.id.tv_constellation).text = selectedConstellation
        val types = page.findViewById<LinearLayout>(R.id.ll_fortune_type)
        for (i in 0 until types.childCount) {
            types.getChildAt(i).isSelected = i == fortuneType
        }
        // A missing entry starts a load and leaves the old text in place; the answer returns
        // through loadFortune, which calls this method again.
        if (fortune == null) {
            loadFortune(selectedConstellation, getFortuneCode(fortuneType))
            return
        }
        // String templates print null fields as "null".
        view?.findViewById<TextView>(R.id.tv_fortune_date)?.text = "${fortune.name}  ${fortune.date}"
        view?.findViewById<TextView>(R.id.tv_fortune_scores)?.text =
            "综合 ${fortune.all}  爱情 ${fortune.love}  事业 ${fortune.work}  财运 ${fortune.money}  健康 ${fortune.health}"
        view?.findViewById<TextView>(R.id.tv_fortune_lucky)?.text =
            "幸运色 ${fortune.color}  幸运数字 ${fortune.number}"
        view?.findViewById<TextView>(R.id.tv_fortune_summary)?.text = fortune.summary
    }

    fun loadFortune(sign: String, code: String) {
        AppConfigManager.instance.loadConstellation(sign, code, object : AppConfigManager.Listener {
            override fun onSuccess(any: Any) {
                // The payload must be a ResultDTO; the cast throws ClassCastException otherwise.
                fortunes[sign + code] = any as ConstellationFortune.ResultDTO
                // A late answer for a sign or type no longer chosen is kept but not shown.
                if (sign + code == fortuneKey) {
                    showFortune(fortuneView, getFortune(fortuneKey))
                }
            }

            // Nothing is stored on failure, so the next showFortune for the same key requests it
            // again.
            override fun onFailure() {
            }
        })
    }

    /**
     * Returns without doing anything when network use is off or the fragment is not attached to an
     * activity.
     */
    fun initFeedAd() {
        if (!AppConfig.isNetworkEnabled) {
            return
        }
        val activity = this.activity ?: return
        GMFeedSimpleAdThreeUtils.init(activity, FortuneFeedAdListener(this, activity))
        GMFeedSimpleAdThreeUtils.initPreloading()
    }

    /**
     * Ends the EventBus subscription so FortuneRefreshObserver no longer reaches this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        refreshObserver?.dispose()
    }
}
