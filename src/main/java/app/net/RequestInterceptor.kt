/*
 * Passes each request through unchanged and logs it once its response arrives.
 */
package app.net

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each backend request and its status code.
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A network failure throws out of proceed, so a failed request produces no log line.
        val response = chain.proceed(request)
        Log.d("LoggingInterceptor", request.method() + " " + request.url() + " -> " + response.code())
        return response
    }
}
