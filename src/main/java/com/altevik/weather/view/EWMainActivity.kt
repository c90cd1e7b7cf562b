/*
 * Runs the app's four-page main screen: a ViewPager of four fragments switched by four tab rows. A
 * tab switch restyles the labels and posts a ChangeHomeTabEvent on EventBus.subject. When
 * AppConfig.isNetworkEnabled, it also prepares one of the GMCP ad helpers and either preloads or
 * shows its interstitial. currentTab holds the selected tab (1 to 4), and a listener on the same
 * subject returns to the first page when the integer 1 arrives, which publishTabOne sends after
 * request code 887. With networking on, the back key opens a non-dismissable RTExitDialogPopup and
 * prepares the GMCPTwoAdUtils interstitial, and handleExit later either shows that ad or moves the
 * task to the back.
 */
package com.altevik.weather.view

import app.statusbar.core.StatusBar
import com.lxj.xpopup.core.PopupInfo
import app.event.ChangeHomeTabEvent
import app.config.AppConfig
import app.config.AdEventType
import app.config.AdConfig
import app.config.EventBus
import app.config.PrefsHelper
import app.weather.common.config.InstalledAppsPermissionCallback
import app.ad.listener.ExitDialogListener
import app.ad.listener.MainEventObserver

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.baidu.mobads.sdk.util.GMCPAdUnLimitUtils
import com.baidu.mobads.sdk.util.GMCPAdUtils
import com.baidu.mobads.sdk.util.GMCPThreeAdUtils
import com.baidu.mobads.sdk.util.GMCPTwoAdUtils
import com.hjq.permissions.XXPermissions
import com.altevik.weather.App
import com.juzhang.exactly.weather.R
import com.altevik.weather.adapter.ViewPagerAdapter
import com.altevik.weather.base.BaseActivity
import com.altevik.weather.view.dialog.RTExitDialogPopup
import com.altevik.weather.view.fragment.EWCalendarFragment
import com.altevik.weather.view.fragment.EWFortuneFragment
import com.altevik.weather.view.fragment.EWMyFragment
import com.altevik.weather.view.fragment.WeatherFragment
import com.lxj.xpopup.core.BasePopupView
import com.umeng.analytics.MobclickAgent

import io.reactivex.observers.DisposableObserver
import kotlinx.android.synthetic.main.activity_main.*

import java.util.Locale

class EWMainActivity: BaseActivity()  {

    /**
     * Set from the position extra in onCreate and onNewIntent, and -1 when the extra is absent.
     */
    private  var position = -1
    /**
     * Number of the selected tab, from 1 to 4. Starting at 1 means a first-tab click at launch
     * skips the ad and restyle work and only schedules the permission check.
     */
    private var currentTab = 1
    var logTag = "MainActivity"

    /**
     * Pages in tab order: index i belongs to tab i+1, from WeatherFragment on tab 1 to
     * EWMyFragment on tab 4.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
     /**
      * The last exit dialog opened by onKeyDown. While it is showing, further back presses are
      * swallowed and no second dialog opens.
      */
     var exitPopup: BasePopupView? = null

    /**
     * Reset to false on each back press that opens the exit dialog. handleExit moves the task to
     * the back only when this is true and no interstitial is ready.
     */
    var exitOnBack = false

    // The two bus subscriptions made in initViews; onDestroy disposes them.
    private var tabObserver: DisposableObserver<Any>? = null
    private var eventObserver: MainEventObserver? = null


     /**
      * Does nothing when networking is off or AppConfig.isSoundOn is set. If GMCPTwoAdUtils is not
      * ready, the call only registers a no-op listener and preloads, so an ad shows only when an
      * earlier call has left one ready.
      */
     fun showInterstitialAd() {

         if(!AppConfig.isNetworkEnabled || AppConfig.isSoundOn){

             return
         }

        if(!GMCPTwoAdUtils.isReady ){
            // 初始化广告SDK
            GMCPTwoAdUtils.init(this, object : GMCPTwoAdUtils.GirdMenuStateListener {
                override fun onSuccess() {
                    // 广告加载成功
                }

                override fun onError() {
                    // 广告加载失败
                }

                override fun onShowError() {
                    // 广告展示失败
                }

                override fun showVideoClosed() {
                    // 视频关闭
                }
            })
            GMCPTwoAdUtils.initPreloading()
        }else{
            GMCPTwoAdUtils.showInterstitialFullAd(this)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Builds the pager and the tab handlers, shows the id from AdConfig.getDjId and subscribes to
     * both buses. The subscriptions are kept in fields so that onDestroy can release them.
     */
    @SuppressLint("ResourceAsColor")
    override fun initViews() {

        val statusBar = StatusBar.with(this)
        // A transparent status bar lets the layout draw behind it.
        statusBar.barParams.statusBarColor = Color.TRANSPARENT
        statusBar.init()

        fragments.add(WeatherFragment())
        fragments.add(EWCalendarFragment())
        fragments.add(EWFortuneFragment())
        fragments.add(EWMyFragment())
        val viewPagerAdapter = ViewPagerAdapter(supportFragmentManager, fragments)
        view_pager.adapter = viewPagerAdapter
        // A limit of 4 is more than the three neighbours any page can have, so each loaded
        // fragment stays alive instead of being rebuilt when its tab is revisited.
        view_pager.offscreenPageLimit = 4

        // Tab one: on a real change of tab it prepares the GMCPAdUnLimitUtils interstitial, shows
        // page 0, posts ChangeHomeTabEvent(1) and restyles the labels. Afterwards only tv_tab_one
        // has white text on tabitem_bg, and the others have dark text on f7f7f7.
        rl_tab_one.setOnClickListener { v ->

            if(currentTab != 1) {
                currentTab = 1
                if (AppConfig.isNetworkEnabled) {
                    // init runs on every change to this tab, even when the helper is already
                    // ready. While isReady is false the click only calls initPreloading, and
                    // showInterstitialFullAd is reached only on a later switch once isReady is
                    // true.
                    GMCPAdUnLimitUtils.init(this, object : GMCPAdUnLimitUtils.GirdMenuStateListener {
                        override fun onSuccess() {
                            // 广告加载成功
                        }

                        override fun onError() {
                            // 广告加载失败
                        }

                        override fun onShowError() {
                            // 广告展示失败
                        }

                        override fun showVideoClosed() {
                            // 视频关闭
                        }
                    })

                    if (!GMCPAdUnLimitUtils.isReady) {
                        GMCPAdUnLimitUtils.initPreloading()
                    } else {
                        GMCPAdUnLimitUtils.showInterstitialFullAd(this)
                    }
                }
                view_pager.setCurrentItem(0, false)

                EventBus.subject.onNext(ChangeHomeTabEvent(1))

                tv_tab_one.setTextColor(ContextCompat.getColor(this, R.color.white))
                tv_tab_one.background = ContextCompat.getDrawable(this, R.drawable.tabitem_bg)

                tv_tab_two.setTextColor(ContextCompat.getColor(this, R.color.color_1c1c1c))
                tv_tab_two.background = ContextCompat.getDrawable(this, R.color.color_f7f7f7)

                tv_tab_three.setTextColor(ContextCompat.getColor(this, R.color.color_1c1c1c))
                tv_tab_three.background = ContextCompat.getDrawable(this, R.color.color_f7f7f7)

                tv_tab_four.setTextColor(ContextCompat.getColor(this, R.color.color_1c1c1c))
                tv_tab_four.background = ContextCompat.getDrawable(this, R.color.color_f7f7f7)
            }
            // Runs on every click, including a repeat tap on the selected tab, so rapid taps queue
            // several delayed permission checks.
            scheduleTabPermissionCheck()
        }

        // Same flow as tab one, but with GMCPAdUtils, page 1 and ChangeHomeTabEvent(2).
        rl_tab_two.setOnClickListener { v ->

            if(currentTab != 2) {
                currentTab = 2

                if(AppConfig.isNetworkEnabled) {
                    GMCPAdUtils.init(this, object : GMCPAdUtils.GirdMenuStateListener {
                        override fun onSuccess() {
                            // 广告加载成功
                        }

                        override fun onError() {
                            // 广告加载失败
                        }

                        override fun onShowError() {
                            // 广告展示失败
                        }

                        override fun showVideoClosed() {
                            // 视频关闭
                        }
                    })

                    if (!GMCPAdUtils.isReady) {
                        GMCPAdUtils.initPreloading()
                    } else {
                        GMCPAdUtils.showInterstitialFullAd(this)
                    }
                }

                view_pager.setCurrentItem(1, false)

                EventBus.subject.onNext(ChangeHomeTabEvent(2))

                tv_tab_two.setTextColor(ContextCompat.getColor(this, R.color.white))
                tv_tab_two.background = ContextCompat.getDrawable(this, R.drawable.tabitem_bg)

                tv_tab_one.setTextColor(ContextCompat.getColor(this, R.color.color_1c1c1c))
                tv_tab_one.background = ContextCompat.getDrawable(this, R.color.color_f7f7f7)

                tv_tab_three.setTextColor(ContextCompat.getColor(this, R.color.color_1c1c1c))
                tv_tab_three.background = ContextCompat.getDrawable(this, R.color.color_f7f7f7)

                tv_tab_four.setTextColor(ContextCompat.getColor(this, R.color.color_1c1c1c))
                tv_tab_four.background = ContextCompat.getDrawable(this, R.color.color_f7f7f7)
            }
            scheduleTabPermissionCheck()
        }

        // Same flow with GMCPTwoAdUtils, the helper that showInterstitialAd, onKeyDown and
        // preloadAds also use. Here the event is posted before the page changes, the reverse of
        // the order used by tabs one and two.
        rl_tab_three.setOnClickListener { v ->

            if(currentTab != 3) {

                currentTab = 3

                if(AppConfig.isNetworkEnabled){
                    // 初始化广告SDK
                    GMCPTwoAdUtils.init(this, object : GMCPTwoAdUtils.GirdMenuStateListener {
                        override fun onSuccess() {
                            // 广告加载成功
                        }

                        override fun onError() {
                            // 广告加载失败

                        }

                        override fun onShowError() {
                            // 广告展示失败
                        }

                        override fun showVideoClosed() {
                            // 视频关闭
                        }
                    })
                    if(!GMCPTwoAdUtils.isReady ){
                        GMCPTwoAdUtils.initPreloading()
                    }else{
                        GMCPTwoAdUtils.showInterstitialFullAd(this)
                    }
                }

                EventBus.subject.onNext(ChangeHomeTabEvent(3))

                view_pager.setCurrentItem(2, false)

                tv_tab_three.setTextColor(ContextCompat.getColor(this, R.color.white))
                tv_tab_three.background = ContextCompat.getDrawable(this, R.drawable.tabitem_bg)

                tv_tab_two.setTextColor(ContextCompat.getColor(this, R.color.color_1c1c1c))
                tv_tab_two.background = ContextCompat.getDrawable(this, R.color.color_f7f7f7)

                tv_tab_one.setTextColor(ContextCompat.getColor(this, R.color.color_1c1c1c))
                tv_tab_one.background = ContextCompat.getDrawable(this, R.color.color_f7f7f7)

                tv_tab_four.setTextColor(ContextCompat.getColor(this, R.color.color_1c1c1c))
                tv_tab_four.background = ContextCompat.getDrawable(this, R.color.color_f7f7f7)
            }

            scheduleTabPermissionCheck()
        }

        // Uses GMCPThreeAdUtils and hands paging and restyling to selectTabFour, which can also be
        // called without the currentTab guard or an ad.
        rl_tab_four.setOnClickListener { v ->

            if(currentTab != 4) {
                currentTab = 4

                if (AppConfig.isNetworkEnabled) {
                    GMCPThreeAdUtils.init(this, object : GMCPThreeAdUtils.GirdMenuStateListener {
                        override fun onSuccess() {
                            // 广告加载成功
                        }

                        override fun onError() {
                            // 广告加载失败
                        }

                        override fun onShowError() {
                            // 广告展示失败
                        }

                        override fun showVideoClosed() {
                            // 视频关闭
                        }
                    })
                    if (!GMCPThreeAdUtils.isReady) {
                        GMCPThreeAdUtils.initPreloading()
                    } else {
                        GMCPThreeAdUtils.showInterstitialFullAd(this)
                    }
                }


                EventBus.subject.onNext(ChangeHomeTabEvent(4))

                selectTabFour()

            }


            scheduleTabPermissionCheck()
        }

        // TextUtils.isEmpty treats null and "" alike, so the label is hidden in both cases and
        // shows the id only when it has characters.
        if(TextUtils.isEmpty(AdConfig.getDjId())){
            tv_dj_id.visibility = View.GONE
        }else{
            tv_dj_id.visibility = View.VISIBLE
            tv_dj_id.text = AdConfig.getDjId()
        }

        // Listens on the same subject that the tab clicks post ChangeHomeTabEvent objects to. It
        // acts only when the emitted value equals the integer 1, as sent by publishTabOne, and
        // then shows page 0 with tab one highlighted.
        tabObserver = EventBus.subject.subscribeWith(object : DisposableObserver<Any>() {
            override fun onNext(o: Any) {
                if (o == 1) {
                    view_pager.setCurrentItem(0, false)

                    tv_tab_one.setTextColor(ContextCompat.getColor(this@EWMainActivity, R.color.white))
                    tv_tab_one.background = ContextCompat.getDrawable(this@EWMainActivity, R.drawable.tabitem_bg)

                    tv_tab_two.setTextColor(ContextCompat.getColor(this@EWMainActivity, R.color.color_1c1c1c))
                    tv_tab_two.background = ContextCompat.getDrawable(this@EWMainActivity, R.color.color_f7f7f7)

                    tv_tab_three.setTextColor(ContextCompat.getColor(this@EWMainActivity, R.color.color_1c1c1c))
                    tv_tab_three.background = ContextCompat.getDrawable(this@EWMainActivity, R.color.color_f7f7f7)

                    tv_tab_four.setTextColor(ContextCompat.getColor(this@EWMainActivity, R.color.color_1c1c1c))
                    tv_tab_four.background = ContextCompat.getDrawable(this@EWMainActivity, R.color.color_f7f7f7)
                }
            }

            // Errors and completion are ignored. Under the RxJava contract no onNext follows an
            // onError, so after an error this listener receives nothing more.
            override fun onError(t: Throwable) {}
            override fun onComplete() {}
        })

        // Kept in a field so onDestroy can dispose it. Until then the bus holds this observer,
        // which holds this activity.
        eventObserver = EventBus.events.subscribeWith(MainEventObserver(this))
    }

    /**
     * Emits the bare integer 1, the only value the subject listener in initViews reacts to.
     */
    private fun publishTabOne() {
        EventBus.subject.onNext(1)
    }

    /**
     * Shows page 3 and highlights tv_tab_four while giving the other three labels the
     * dark-on-f7f7f7 style. It neither changes currentTab nor posts an event.
     */
    @SuppressLint("ResourceAsColor")
    fun selectTabFour(){
        view_pager.setCurrentItem(3, false)

        tv_tab_four.setTextColor(ContextCompat.getColor(this@EWMainActivity, R.color.white))
        tv_tab_four.background = ContextCompat.getDrawable(this@EWMainActivity, R.drawable.tabitem_bg)

        tv_tab_two.setTextColor(ContextCompat.getColor(this@EWMainActivity, R.color.color_1c1c1c))
        tv_tab_two.background = ContextCompat.getDrawable(this@EWMainActivity, R.color.color_f7f7f7)

        tv_tab_one.setTextColor(ContextCompat.getColor(this@EWMainActivity, R.color.color_1c1c1c))
        tv_tab_one.background = ContextCompat.getDrawable(this@EWMainActivity, R.color.color_f7f7f7)

        tv_tab_three.setTextColor(ContextCompat.getColor(this@EWMainActivity, R.color.color_1c1c1c))
        tv_tab_three.background = ContextCompat.getDrawable(this@EWMainActivity, R.color.color_f7f7f7)
    }

    /**
     * Waits one second before the installed-apps check. Handler() binds to the calling thread's
     * Looper, so this must be called on a thread that has one, such as the main thread.
     */
    fun scheduleTabPermissionCheck() {
        Handler().postDelayed({
            requestInstalledAppsPermission()
        }, 1000L)
    }

    /**
     * Returns early in ad-free mode, and also once PrefsHelper holds a non-empty timing_app_list
     * string, so saving that value stops later requests. Otherwise XXPermissions asks for the
     * installed-apps permission and InstalledAppsPermissionCallback handles the result.
     */
    private fun requestInstalledAppsPermission() {

        if(AdConfig.isAdFree() || "BAIDU".uppercase(Locale.ROOT) != "VIVO"){
            return
        }

        if(!TextUtils.isEmpty(PrefsHelper.getInstance().getString("timing_app_list"))){
          return
        }

        XXPermissions.with(this)
            .permission("com.android.permission.GET_INSTALLED_APPS")
            .request(InstalledAppsPermissionCallback(this))
    }

    /**
     * With networking on, a back key-down never reaches the default handler. It is swallowed when
     * the exit dialog is already showing, and otherwise it opens a new dialog. Other keys, or any
     * key with networking off, go to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if(AppConfig.isNetworkEnabled && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN){
            if(exitPopup != null && exitPopup!!.isShow){

            } else{
                exitOnBack = false
                // Load errors, show errors and a closed video all route to handleExit, while
                // onSuccess does nothing.
                GMCPTwoAdUtils.init(this, object:  GMCPTwoAdUtils.GirdMenuStateListener{
                    override fun onSuccess() {

                    }

                    override fun onError() {

                        handleExit()
                    }

                    override fun onShowError() {
                        handleExit()
                    }

                    override fun showVideoClosed() {

                        handleExit()

                    }
                })

                // Only preloads here, and showing the ad is left to handleExit.
                if(!GMCPTwoAdUtils.isReady ){
                    GMCPTwoAdUtils.initPreloading()
                }


                var popup = RTExitDialogPopup(this)
                popup.setListener(ExitDialogListener(this))
                var popupConfig = PopupInfo()
                // With back presses, outside taps and auto-dismiss all disabled, none of those
                // close the dialog. Together with the isShow check above, this keeps one dialog on
                // screen at a time.
                popupConfig.hasShadowBg = false
                popupConfig.autoDismiss  = false
                popupConfig.isDismissOnBackPressed = false
                popupConfig.isDismissOnTouchOutside  = false
                popup.popupInfo = popupConfig

                popup.show()
                // Stored after show so that the next back press finds isShow true and is swallowed
                // instead of stacking a second dialog.
                exitPopup = popup
                return true
            }
            return true
        }



        return super.onKeyDown(keyCode, event)
    }

    /**
     * Shows the GMCPTwoAdUtils interstitial when it is ready. Otherwise it sends the task to the
     * background, keeping the activity, but only if exitOnBack is true. For example, with no ad
     * loaded and exitOnBack false, as each back press leaves it, a load error arrives here and
     * nothing happens.
     */
    fun handleExit() {

        if(GMCPTwoAdUtils.isReady){
            GMCPTwoAdUtils.showInterstitialFullAd(this)
        }else {
            if (exitOnBack) {
                moveTaskToBack(true)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 887 schedules publishTabOne after 300 ms, which brings the pager back to
        // the first page through the bus listener.
        if (requestCode == 887) {
            Handler().postDelayed({ publishTabOne() }, 300L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Checked on the launching intent before super.onCreate. When the activity was brought to
        // the front, a click event tagged main_brought_to_front is reported.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            val otherParams: MutableMap<String, String> = HashMap()
            otherParams["LauncherType"] = "main_brought_to_front"
            MobclickAgent.onEvent(App.instance ,AdEventType.click_BtnClick.value, otherParams)
        }
        super.onCreate(savedInstanceState)

        // Read after super.onCreate, and refreshed again by onNewIntent when the existing instance
        // receives a new intent.
        position = intent.getIntExtra("position", -1)

        Log.i(logTag, " 1111position${position}")

    }

    /**
     * Reads the extra from the new intent argument. Without setIntent the intent property still
     * returns the original launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        position = intent.getIntExtra("position", -1)

    }

    /**
     * Acts only on the first resume after AppConfig.isVibrateOn is set, and clears the flag first
     * so that later resumes skip the block.
     */
    override fun onResume() {
        super.onResume()

        if(AppConfig.isVibrateOn){
            AppConfig.isVibrateOn = false

           // Enters unless the app is both ad-free and offline. For example, isAdFree false with
           // networking off still reaches GMCPAdUnLimitUtils.
           if(!AdConfig.isAdFree() || AppConfig.isNetworkEnabled){
                GMCPAdUnLimitUtils.init(this, object : GMCPAdUnLimitUtils.GirdMenuStateListener {
                    override fun onSuccess() {
                        // 广告加载成功
                    }

                    override fun onError() {
                        // 广告加载失败
                    }

                    override fun onShowError() {
                        // 广告展示失败
                    }

                    override fun showVideoClosed() {
                        // 视频关闭
                    }
                })

                if (!GMCPAdUnLimitUtils.isReady) {
                    GMCPAdUnLimitUtils.initPreloading()
                } else {
                    GMCPAdUnLimitUtils.showInterstitialFullAd(this)
                }
            }

           // After the GMCPAdUnLimitUtils step the same gate as showInterstitialAd applies:
           // networking off or isSoundOn ends here, and otherwise preloadAds runs two seconds
           // later.
           if(!AppConfig.isNetworkEnabled || AppConfig.isSoundOn){
                return
            }

            Handler().postDelayed({
                    preloadAds()
            }, 2000L)

        }

    }

    /**
     * Like the not-ready branch of showInterstitialAd, but it never shows an ad. It registers a
     * no-op listener and preloads only when GMCPTwoAdUtils is not ready, leaving the ad for a
     * later back press or tab-three switch.
     */
    private fun preloadAds(){
        // 初始化广告SDK
        GMCPTwoAdUtils.init(this, object : GMCPTwoAdUtils.GirdMenuStateListener {
            override fun onSuccess() {
                // 广告加载成功
            }

            override fun onError() {
                // 广告加载失败
            }
            override fun onShowError() {
                // 广告展示失败
            }

            override fun showVideoClosed() {
                // 视频关闭
            }
        })

        if(!GMCPTwoAdUtils.isReady ){
            GMCPTwoAdUtils.initPreloading()
        }

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onRestart() {
        super.onRestart()

    }


    override fun onStop() {
        super.onStop()

    }

    /**
     * The observer fields stay null if initViews never ran, which the safe calls allow for.
     */
    override fun onDestroy() {
        super.onDestroy()
        tabObserver?.dispose()
        eventObserver?.dispose()
    }



    companion object {
        /**
         * Puts position under the same position key that onCreate and onNewIntent read.
         */
        fun startActivity(context: Context, position: Int) {
            val intent = Intent(context, EWMainActivity::class.java)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }
}
