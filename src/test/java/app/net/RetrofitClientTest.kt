package app.net

import com.altevik.weather.host.AppTestRunner
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class RetrofitClientTest {
    private val api get() = RetrofitClient.apiService!!

    private fun json(vararg fields: Pair<String, String>) =
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(mapOf(*fields)))

    @Test
    fun signedRequestGetsFestivals() {
        val answer = api.getFestivalList().blockingFirst()
        assertEquals(200, answer.code)
        assertTrue(answer.data.festivalVOList.isNotEmpty())
    }

    @Test
    fun badSignatureWhiteListAndEmptyFieldAreRefused() {
        val retrofit = RetrofitClient.SingletonHolder.instance.retrofit!!
        // Runs after the app's signing interceptor and spoils its signature.
        val spoiled = (retrofit.callFactory() as OkHttpClient).newBuilder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("X-Up-Signature", "0").build()) }.build()
        val tampered = retrofit.newBuilder().client(spoiled).build().create(ApiService::class.java)
        assertEquals(401, tampered.getFestivalList().blockingFirst().code)
        assertEquals(403, api.addWhiteList(json("packageName" to "com.altevik.weather")).blockingFirst().code)
        assertEquals(400, api.postReport(json("event" to "")).blockingFirst().code)
    }
}
