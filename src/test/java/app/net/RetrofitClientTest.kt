package app.net

import com.altevik.weather.host.AppTestRunner
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class RetrofitClientTest {
    private val api get() = RetrofitClient.apiService!!

    @Test
    fun signedRequestGetsFestivals() {
        val answer = api.getFestivalList().blockingFirst()
        assertEquals(200, answer.code)
        assertTrue(answer.data.festivalVOList.isNotEmpty())
    }

    @Test
    fun badSignatureIsRefused() {
        val retrofit = RetrofitClient.SingletonHolder.instance.retrofit!!
        // Runs after the app's signing interceptor and spoils its signature.
        val spoiled = (retrofit.callFactory() as OkHttpClient).newBuilder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("X-Up-Signature", "0").build()) }.build()
        val tampered = retrofit.newBuilder().client(spoiled).build().create(ApiService::class.java)
        assertEquals(401, tampered.getFestivalList().blockingFirst().code)
    }
}
