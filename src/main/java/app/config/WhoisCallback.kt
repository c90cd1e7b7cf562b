/*
 * Receives the whois reply started by PublicIpCallback and logs the raw body on success or the
 * error message on failure.
 */
package app.config

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.net.HttpURLConnection

class WhoisCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.i("Alex", "OutNetIP--okhttp失败" + e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        // With no body, str is null and only the log line runs.
        val str = response.body()?.string()
        Log.i("Alex", "OutNetIP--okhttp成功 responseString:$str")
        if (response.code() == HttpURLConnection.HTTP_OK && str != null) {
            str.trim()
        }
    }
}
