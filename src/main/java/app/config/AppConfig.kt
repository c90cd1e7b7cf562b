/*
 * Keeps app-wide mutable state in one Kotlin object, so every caller reads and writes the same
 * fields. Nothing here loads or saves them, and the plain fields have no locking. PermissionType
 * ties each entry to an Android permission string: only permission is a property, while message is
 * a constructor parameter that is not stored.
 */
package app.config

import android.Manifest

object AppConfig {
    /**
     * Dates the calendar marks as workdays; holidayList holds its holidays
     */
    var workdayList: ArrayList<String> = ArrayList()

    /**
     * 最后查看的城市或定位的城市
     */
    var cityName = ""

    /**
     * The OAID from MiitHelper
     */
    var miitOaid: String = ""

    //定位服务是否开启
    var isLocationEnabled: Boolean = true

    //网络是否开启
    var isNetworkEnabled: Boolean = true

    /**
     * 允许的权限
     */
    enum class PermissionType(val permission: String, message: String) {
        WRITE_EXTERNAL(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "你已拒绝存储权限，请在设置或安全中心里开启"
        ),
        READ_EXTERNAL(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            "你已拒绝存储权限，请在设置或安全中心里开启"
        ),
        READ_PHONE(
            Manifest.permission.READ_PHONE_STATE,
            "你已拒绝获取手机设备信息权限，请在设置或安全中心里开启"
        ),
        LOCATION(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            "你已拒绝定位权限，请在设置或安全中心里开启"
        ),
        FINE_LOCATION(
            Manifest.permission.ACCESS_FINE_LOCATION,
            "你已拒绝定位权限，请在设置或安全中心里开启"
        ),
        CAMERA(Manifest.permission.CAMERA, "你已拒绝拍照权限，请在设置或安全中心里开启"),
        /**
         * ACCESS_COARSE and ACCESS_FINE carry the same permissions as LOCATION and FINE_LOCATION
         * and differ only in their message text.
         */
        ACCESS_COARSE(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            "你已拒绝获取手机设备信息权限，请在设置或安全中心里开启"
        ),
        ACCESS_FINE(
            Manifest.permission.ACCESS_FINE_LOCATION,
            "你已拒绝获取手机设备信息权限，请在设置或安全中心里开启"
        ),
    }

    /**
     * The generated getter is synchronized on the AppConfig object, even though it returns a fixed
     * string.
     */
    @get:Synchronized
    val LAST_LOCATION_KEY = "LAST_LOCATION"

    var isCelsius = false
    var isAutoRefresh = false
    var isNotificationOn = false
    var isWidgetOn = false
    var isSoundOn = false
    var isVibrateOn = false

    var isOfflineMode = false

    var isFirstLaunch = false


    var ipAddress = "0.0.0.0"




    /**
     * windInfo, currentTemp and weatherIcon are nullable, so readers must handle null as well as
     * the defaults.
     */
    var windInfo:String? = ""
    var currentTemp:String? = "0"
    var weatherIcon:String? = ""  //下载的本地图标路径
    var isDarkMode = false
    var umengOaid:String =""
    var holidayList: ArrayList<String> = ArrayList()
}
