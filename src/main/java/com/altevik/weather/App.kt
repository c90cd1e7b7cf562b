/*
 * Starts the application: the setup in onCreate runs in full only in the main process, which it
 * identifies by reading /proc/self/cmdline. The companion stores this instance so code without a
 * Context can reach it. Setup then wires shared lifecycle objects into AppGlobals, starts an
 * hourly timer and registers a broadcast receiver. Depending on whether AdConfig reports a first
 * run, it either hands SDK setup to SdkInitializer or initializes the analytics, ad, weather and
 * device-ID libraries directly. A writable database and stored install times are then set up on
 * each main-process start.
 */
package com.altevik.weather

import app.account.lifecycle.ActivityHolder
import app.account.lifecycle.AppActivityCallbacks
import app.account.lifecycle.AppGlobals
import app.account.lifecycle.impl.ItemTouchAdapter
import app.ads.CountdownTimerTask
import app.ads.TabSwitcher
import app.config.AdConfig
import app.config.AppConfig
import app.config.AppConfigManager
import app.weather.ui.config.ConfigLoader
import app.config.DeviceInfo
import app.config.OaidFetchTask
import app.config.PrefsHelper
import app.config.PublicIpCallback
import app.config.SdkInitializer
import app.util.AppContextHolder
import app.util.DatabaseHelper
import lib.device.util.DeviceUtils
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log
import android.webkit.WebView
import androidx.multidex.MultiDex
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.baidu.mobads.sdk.util.TTAdManagerHolder
import com.altevik.weather.provider.NotificationReceiver.RemoteViewReceiver
import com.qweather.sdk.view.HeConfig
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Timer
import kotlin.concurrent.thread
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class App : Application() {
    var tag: String = "Application"
    var counter = 0

    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
    }


    override fun onCreate() {
        super.onCreate()
        // These are set before the process check, so every process of the app has them; before
        // onCreate runs, instance is null and application is uninitialized.
        application = this
        instance = this
        MultiDex.install(this)

        // Stays empty if /proc/self/cmdline cannot be read; the comparison below then fails and
        // onCreate ends early.
        var processName = ""
        try {
            val reader = BufferedReader(FileReader(File("/proc/self/cmdline")))
            var line: String = reader.use { it.readLine() }
            // 去掉首尾的空白和控制字符（cmdline 以 \0 结尾）
            processName = line.trim { it <= ' ' }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any process whose name differs from the package name skips all the setup below.
        if (processName != packageName){
            return
        }

        // A stored value of 0 means no install time was saved yet, so the first main-process start
        // records the current time and later starts leave it unchanged.
        val installTime = PrefsHelper.getInstance().getLong("sp_install_time")
        if (installTime == 0L) {
            PrefsHelper.getInstance().putLong(
                "sp_install_time", System.currentTimeMillis()
            )
        }

        // setDataDirectorySuffix exists only from API 28, hence the version check, and it must be
        // called before the first WebView is created in this process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(processName)
        }

        Log.d("LHM_APP", "RELEASE")

        // Both reflective blocks catch every exception and only print it, so startup continues
        // where these classes or members are absent.
        try {
            val cls = Class.forName("android.content.pm.PackageParser\$Package")
            val declaredConstructor = cls.getDeclaredConstructor(
                String::class.java
            )
            declaredConstructor.isAccessible = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val cls = Class.forName("android.app.ActivityThread")
            val declaredMethod = cls.getDeclaredMethod("currentActivityThread")
            declaredMethod.isAccessible = true
            val activityThread = declaredMethod.invoke(null)
            val mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown")
            mHiddenApiWarningShown.isAccessible = true
            mHiddenApiWarningShown.setBoolean(activityThread,true)
        } catch (e: Exception) {
             e.printStackTrace()
        }
        Log.d("LHM_APP", "add addAccount")
        // A dispatcher already present in AppGlobals is kept; only when there is none is a new
        // ItemTouchAdapter created, and the same object is then shared by AppGlobals and the
        // holder.
        var dispatcher = AppGlobals.dispatcher
        AppGlobals.application = this
        val activityHolder = ActivityHolder()
        AppGlobals.activityHolder =  activityHolder
        activityHolder.application = AppGlobals.application
        val callbacks = AppActivityCallbacks()
        activityHolder.application.registerActivityLifecycleCallbacks(callbacks)
        activityHolder.callbacks = callbacks
        if (dispatcher == null) {
            dispatcher = ItemTouchAdapter()
        }
        AppGlobals.dispatcher = dispatcher
        activityHolder.dispatcher = dispatcher

        // The first run happens at once (delay 0), then every hour.
        Timer().schedule(CountdownTimerTask(), 0L, DateUtils.HOUR_IN_MILLIS)// 每小时执行一次

        // The receiver is registered on the application context, and nothing here unregisters it,
        // so it lives as long as the process.
        val notificationFilter = IntentFilter()
        notificationFilter.addAction("DJWLZS_MAIN_NOTIFICATION_ACTION")
        registerReceiver(RemoteViewReceiver(), notificationFilter)

        // On a first run below Android 13 (TIRAMISU), SDK setup is handed to SdkInitializer
        // instead of being done inline.
        if (AdConfig.getIsFirstTime() && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
            SdkInitializer.scheduleSdkInit(application)
        }
        UMConfigure.setLogEnabled(true) // 日志开关
        // A first run only pre-initializes the analytics SDK. Later runs initialize device data
        // instead: on a new thread when UMUtils reports the main process, on the calling thread
        // otherwise.
        if (AdConfig.getIsFirstTime()) {
            UMConfigure.preInit(this,"YOUR_UMENG_APPKEY","Umeng")
            UMConfigure.setLogEnabled(false) // 日志开关
            Log.d("PushHelper", "preInit........")
        } else {
            if (UMUtils.isMainProgress(this)) {
                Thread {
                    DeviceUtils.initDevice(applicationContext)
                }.start()
            } else DeviceUtils.initDevice(applicationContext)
        }
        // Only a first run with isInstallAfterHour false defers to SdkInitializer; every other
        // start runs the direct setup in the else branch.
        if (AdConfig.getIsFirstTime() && !SdkInitializer.isInstallAfterHour) {
            SdkInitializer.scheduleSdkInit(application)
        } else {
            // The public IPv4 address is requested asynchronously: enqueue returns at once and
            // PublicIpCallback handles the reply off the main thread.
            val url = HttpUrl.Builder().scheme("https").host("ipv4.gdt.qq.com").addPathSegments("get_client_ip").build()
            val request = Request.Builder().url(url).get().build()
            // 请求加入调度，重写回调方法
            OkHttpClient().newCall(request).enqueue(PublicIpCallback())
            if (!TextUtils.isEmpty(AdConfig.getAdAppId())) {
                AppConfigManager.instance.refresh()
            }
            // Ad SDKs are set up when no ad check is required or ads are allowed, and then only if
            // the ad platform is not "2".
            if (!AdConfig.isAdCheckRequired() || AdConfig.getIsShowAd()) {
                if (!AdConfig.getAdPlatform().equals("2")) {
                    TTAdManagerHolder.init(this)
                    MobadsPermissionSettings.setPermissionReadDeviceID(true)
                }
            }
            ConfigLoader.load(this)
            HeConfig.init("YOUR_QWEATHER_PUBLIC_ID","YOUR_QWEATHER_KEY")
            HeConfig.switchToDevService() // 请切换为您的key配置对应的服务域名
            // The OAID task runs on a new thread, while DeviceInfo.initOaid runs on the main
            // thread 4000 ms later, independent of whether that task has finished.
            thread(block = OaidFetchTask(this, 1))
            Handler(Looper.getMainLooper()).postDelayed({
                DeviceInfo.initOaid(1)
            },4000)
        }
            // 1.获取数据库
            AppContextHolder.database = DatabaseHelper(this,"sqlite_test",null,1,null).writableDatabase
        // app安装时间
        if (AdConfig.getApkInstallationTime()=="") {
            // Written only while AdConfig.getApkInstallationTime() returns an empty string; the
            // value is epoch milliseconds as decimal text.
            PrefsHelper.getInstance().putString("apk_installation_time", System.currentTimeMillis().toString())
        }
        // False is the default, so the flag stays off until "uninstall" is stored as true.
        AppConfig.isNotificationOn = PrefsHelper.getInstance().getBoolean(
            "uninstall", false
        )
        registerActivityLifecycleCallbacks(TabSwitcher(this))
    }

    companion object {
        /**
         * Assigned at the very start of onCreate, before the process check, so it is set in every
         * process once the application is created.
         */
        lateinit var application: Application

        @JvmField
        var instance: App? = null

        var initialized = false

        var launched = false

        /**
         * Passes instance, which is still null if this is called before onCreate has run.
         */
        fun initContext() {
            DeviceUtils.initDevice(instance)
        }
    }
}
