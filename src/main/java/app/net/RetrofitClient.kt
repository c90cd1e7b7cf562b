/*
 * Builds one Retrofit client for ApiService and exposes it through the companion. SingletonHolder
 * constructs it on first access. The init block then sets up an OkHttp cache, the signing
 * interceptor, RequestInterceptor and timeouts. Interceptors run in the order they are added, so
 * anything RequestInterceptor adds is not covered by the signature.
 */
package app.net

import android.text.TextUtils
import app.config.AppConfigManager
import com.altevik.weather.App
import lib.device.util.DeviceUtils
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.TimeUnit

class RetrofitClient {
    /**
     * These stay nullable but are filled in by init.
     */
    var retrofit: Retrofit? = null
    var apiService: ApiService? = null
    val clientBuilder = OkHttpClient.Builder()

    companion object {
        // The first read creates the singleton, so App.instance must already be set or init
        // throws.
        val apiService: ApiService?
            get() = SingletonHolder.instance.apiService

        // Adds the X-Up-* headers and an MD5 signature over method, body hash, headers and path
        private fun signRequest(client: RetrofitClient, chain: Interceptor.Chain): Response {
            // The timestamp is epoch milliseconds as a decimal string. Rebuilding with the
            // original method and body keeps the verb and payload.
            var request: Request =
                chain.request().newBuilder().addHeader("Content-Type", "application/json; charset=utf-8")
                    .addHeader("X-Up-Timestamp", System.currentTimeMillis().toString())
                    .addHeader(
                        "X-Up-UA",
                        App.instance!!.packageName + "/" + DeviceUtils.getVersionName(App.instance)
                    ).method(chain.request().method(), chain.request().body()).build()
            var ewStartRet = AppConfigManager.instance.getStartConfig()
            // A null or empty appId is sent as key 0, so the signature covers 0 instead of a
            // blank.
            if (TextUtils.isEmpty(ewStartRet.appId)) {
                request = request.newBuilder().addHeader("X-Up-Key", "0").build()
            } else {
                request = request.newBuilder().addHeader("X-Up-Key", ewStartRet.appId.toString()).build()
            }
            // The signed text joins lines with newlines: method, the body hash (POST only),
            // Content-Type, three name:value headers, then the encoded path without its query. For
            // example, a GET to /dj-tools-api/app/festival/list yields six lines ending in that
            // path.
            val stringBuffer = StringBuffer()


            stringBuffer.append(request.method()).append("\n")
            if (request.method() == "POST") {
                val buffer = Buffer()
                try {
                    // The body is copied into an in-memory buffer for hashing. If writing throws,
                    // whatever was written is still hashed.
                    request.body()!!.writeTo(buffer)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                var charset: Charset? = Charsets.UTF_8
                val contentType: MediaType? = request.body()!!.contentType()
                // The charset comes from the body's content type and falls back to UTF-8.
                contentType?.let {
                    charset = contentType.charset(Charsets.UTF_8)
                }
                // The hash is upper-cased using the default locale.
                stringBuffer.append(DeviceUtils.getMD5(buffer.readString(charset!!)).toUpperCase(Locale.getDefault()))
                    .append("\n")
            }

            val signedText = stringBuffer.append(request.headers().get("Content-Type")).append("\n")
                .append("X-Up-Key:" + request.headers().get("X-Up-Key")).append("\n")
                .append("X-Up-Timestamp:" + request.headers().get("X-Up-Timestamp")).append("\n")
                .append("X-Up-UA:" + request.headers().get("X-Up-UA")).append("\n")
                .append(request.url().encodedPath()).toString()
            // The signature header is added after signedText is built, so it is not part of its
            // own input.
            return chain.proceed(
                request.newBuilder()
                    .addHeader("X-Up-Signature", DeviceUtils.getMD5(signedText)).build()
            )
        }
    }

    init {

        val cacheDir =
            File(App.instance!!.externalCacheDir, App.instance!!.packageName)
        // This is a 50 MB HTTP cache in a package-named folder under the external cache directory.
        clientBuilder.cache(Cache(cacheDir, 50 * 1024 * 1024))
        clientBuilder.addInterceptor { chain ->
            signRequest(
                this@RetrofitClient,
                chain
            )
        }
        clientBuilder.addInterceptor(RequestInterceptor())
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
        clientBuilder.readTimeout(30, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS)
        // OkHttp may silently retry requests that fail while connecting.
        clientBuilder.retryOnConnectionFailure(true)
        retrofit = Retrofit.Builder()
            .client(clientBuilder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(System.getProperty("api.base.url", "https://api.weather-service.example"))
            .build()

        apiService = retrofit?.create(ApiService::class.java)
    }

    object SingletonHolder {
        val instance = RetrofitClient()
    }

}
