/*
 * Starts two asynchronous OAID lookups, one through MiitHelper and one through UMConfigure, and
 * stores each result in AppConfig. Each handler starts AppConfigManager.fetchOaid only if both
 * miitOaid and umengOaid are non-empty, AdConfig has no saved id, and DeviceInfo.oaidReported is
 * still false. So whichever handler completes the pair starts the lookup, and the flag it sets
 * keeps the other handler and DeviceInfo.initOaid from repeating it. Instances are run by invoking
 * them as a plain function.
 */
package app.config

import android.content.Context
import android.util.Log
import com.altevik.weather.App
import com.altevik.weather.utils.MiitHelper
import com.umeng.commonsdk.UMConfigure

/**
 * 获取设备OAID的任务。
 * 
 * 通过MiitHelper和UMConfigure两种方式获取OAID，
 * 两者都获取到后调用AppConfigManager。
 */
class OaidFetchTask(private val context: Context,val src:Int):()-> Unit{
    override fun invoke() {
        MiitHelper{
            onMiitIdsReceived(src,it)
        }.getDeviceIds(context)
        UMConfigure.getOaid(context) { oaid ->
            onUmOaidReceived(src,oaid)
        }
    }

    companion object{
        fun onMiitIdsReceived(src:Int,oaid:String){
            // DeviceInfo.oaid takes every value, but only a non-empty id updates
            // AppConfig.miitOaid and can start the lookup.
            DeviceInfo.oaid = oaid
            Log.d("LoggingInterceptor", "MiitHelper oaid: $oaid")
            if (DeviceInfo.oaid.isNotEmpty()) {
                AppConfig.miitOaid = DeviceInfo.oaid
                if (AdConfig.getSavedId().isNullOrEmpty() && !DeviceInfo.oaidReported
                ) {
                    // Both ids must be present: if the Umeng id came first, this branch starts the
                    // lookup; otherwise it waits for onUmOaidReceived.
                    if(!AppConfig.miitOaid.isNullOrEmpty() && !AppConfig.umengOaid.isNullOrEmpty()) {
                        AppConfigManager.instance.fetchOaid(App.instance!!, src)
                        DeviceInfo.oaidReported = true
                    }
                }
            }
        }

        fun onUmOaidReceived(src:Int,oaid: String?){
            Log.d("LoggingInterceptor", "UMConfigure oaid: $oaid")
            // A null or empty id is ignored, so umengOaid keeps its previous value.
            if (!oaid.isNullOrEmpty()) {
                AppConfig.umengOaid = oaid
                if (AdConfig.getSavedId().isNullOrEmpty() && !DeviceInfo.oaidReported
                ) {
                    if(!AppConfig.miitOaid.isNullOrEmpty() && !AppConfig.umengOaid.isNullOrEmpty()) {
                        AppConfigManager.instance.fetchOaid(App.instance!!, src)
                        DeviceInfo.oaidReported = true
                    }
                }
            }
        }

    }
}
