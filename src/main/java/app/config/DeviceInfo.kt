/*
 * Holds the process-wide OAID state and reads the device's Wi-Fi MAC address in two ways. initOaid
 * and the OaidFetchTask handlers share oaid and oaidReported. Once any of them starts the
 * AppConfigManager lookup, none of them starts it again, and none starts it while AdConfig has a
 * saved id. getMacAddress asks WifiManager for the connection's address, while getWlanMacAddress
 * reads the hardware address of the wlan0 interface.
 */
package app.config

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log
import com.altevik.weather.App
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

/**
 * 设备信息管理类。
 * 
 * 集中管理OAID（设备标识符）和MAC地址的获取逻辑。
 */
object DeviceInfo {
    /**
     * Overwritten with each MiitHelper result, including an empty one.
     */
    @JvmField
    var oaid = ""
    /** 是否已触发OAID获取 */
    @JvmField
    var oaidReported = false

    /**
     * 若尚无已保存的标识且尚未触发过，则通过AppConfigManager开始获取OAID。
     */
    @JvmStatic
    fun initOaid(src:Int){
        if (!AdConfig.getSavedId().isNullOrEmpty() || oaidReported) return
        AppConfigManager.instance.fetchOaid(App.instance!!, src)
        // Set after the call, so later initOaid calls and both OaidFetchTask handlers skip the
        // lookup.
        oaidReported = true
    }

    @SuppressLint("MissingPermission")
    fun getMacAddress(context: Context): String? {
        //获取wifi管理器
        val wifiManager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = try {
            wifiManager.connectionInfo
        } catch (_: Exception) { null } ?: return null //防止空指针
        // A null or empty address is returned as is; any other is upper-cased with the English
        // locale.
        return wifiInfo.macAddress.let { if (!it.isNullOrEmpty()) it.uppercase(Locale.ENGLISH) else it }
    }

    /**
     * 通过遍历系统网络接口（wlan0）获取WiFi物理地址（MAC地址），
     * 返回格式为 AA:BB:CC:DD:EE:FF 的字符串。
     */
    fun getWlanMacAddress(): String? {
        runCatching {
            var macBytes: ByteArray
            val list = Collections.list(NetworkInterface.getNetworkInterfaces())
            Log.d("Utils", "all:${list.size}")
            list
                .filter {
                    it.name.equals("wlan0", ignoreCase = true)
                }
                .forEach {
                    // An interface without a hardware address ends the search with null rather
                    // than trying a further wlan0 match.
                    macBytes = it.hardwareAddress?:return null
                    Log.d("Utils", "macBytes:${macBytes.size},${it.name}")
                    // Each byte becomes two hex digits and a colon, so bytes 0x0A and 0xFF give
                    // "0A:FF:", and the trailing colon is cut to "0A:FF".
                    return macBytes.joinToString("") { byte ->
                        "%02X:".format(byte)
                    }.run { if (isNotEmpty()) substring(0, length - 1) else this }
                }
        }.getOrElse {
            // Any exception is printed, and the method goes on to return null.
            it.printStackTrace()
        }
        return null
    }
}
