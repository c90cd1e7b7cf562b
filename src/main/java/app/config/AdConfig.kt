package app.config

/**
 * Ad and device-id settings. Ads come from stand-ins that are never ready, and ad-free is never
 * granted here.
 */
object AdConfig {
    /**
     * The device id kept once it was reported (AppConfigManager.fetchOaid); null until then.
     */
    fun getSavedId(): String? = PrefsHelper.getInstance().getString("saved_id")

    fun getDjId(): String? = getSavedId()

    fun isAdEnabled(): Boolean = !isAdFree()

    fun isAdFree(): Boolean = false

    /**
     * True until App.onCreate has stored the install time once.
     */
    fun getIsFirstTime(): Boolean = getApkInstallationTime() == ""

    /**
     * The app id the backend gave in the start config.
     */
    fun getAdAppId(): String? = AppConfigManager.instance.getStartConfig().appId

    fun isAdCheckRequired(): Boolean = false

    fun getIsShowAd(): Boolean = true

    fun getAdPlatform(): String = "1"

    fun getApkInstallationTime(): String = PrefsHelper.getInstance().getString("apk_installation_time") ?: ""
}
