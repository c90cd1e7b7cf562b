/*
 * Handles the reply to a public IP request. A 200 reply with a body is trimmed into
 * AppConfig.ipAddress, and that address is then sent in a second request to a whois service, whose
 * reply goes to WhoisCallback.
 */
package app.config

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.HttpURLConnection

class PublicIpCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.i("Alex", "OutNetIP--okhttp失败" + e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is read once here and its string reused below; a missing body gives null and
        // skips the lookup.
        val str = response.body()?.string()
        Log.i("Alex", "OutNetIP--okhttp成功 responseString:$str")
        if (response.code() == HttpURLConnection.HTTP_OK && str != null) {
            AppConfig.ipAddress = str.trim()

            // 查询IP所在地
            val client = OkHttpClient()
            val request =
                Request.Builder().url("https://whois.pconline.com.cn/ip.jsp?ip=${AppConfig.ipAddress}&json=true").get()
                    .build()
            client.newCall(request).enqueue(WhoisCallback())
        }
    }
}
