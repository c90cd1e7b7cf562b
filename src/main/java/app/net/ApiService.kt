/*
 * Retrofit interface for the backend's dj-tools-api endpoints. Each method returns an RxJava
 * Observable that emits a ResponseBase wrapping the typed payload. GET calls take query parameters
 * as a mutable string map. POST calls take a prebuilt RequestBody, so callers serialize the JSON
 * themselves. RetrofitClient creates the implementation, and its interceptors sign every call made
 * here. The leading slash on each path makes it resolve against the host root of the base URL,
 * replacing any path the base URL has.
 */
package app.net

import com.altevik.weather.bean.CommonConfigBean
import com.altevik.weather.bean.ConstellationFortune
import com.altevik.weather.bean.EWActivateBean
import com.altevik.weather.bean.EWCalendarDataBean
import com.altevik.weather.bean.EWInstalBean
import com.altevik.weather.bean.EWOpenMemberBean
import com.altevik.weather.bean.EWStartRet
import com.altevik.weather.bean.EWWhiteListBean
import com.altevik.weather.bean.FestivalsBean
import com.altevik.weather.bean.HelpQuestionBean
import com.altevik.weather.bean.ResponseBase
import com.altevik.weather.bean.TodayHistoryBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ApiService {


    /**
     * Each map entry becomes one query parameter, and Retrofit URL-encodes the values.
     */
    @GET("/dj-tools-api/calendar/json/pc_wnl")
    fun getCalendarData(
        @QueryMap queryMap: MutableMap<String, String>
    ): Observable<ResponseBase<EWCalendarDataBean>>

    @GET("/dj-tools-api/app/constellation")
    fun getConstellation(
        @QueryMap queryMap: MutableMap<String, String>
    ): Observable<ResponseBase<ConstellationFortune>>


    /**
     * This returns the same EWStartRet payload type as postInstall, so callers can handle both
     * results in one place.
     */
    @GET("/dj-tools-api/app/v2/config")
    fun getConfig(
        @QueryMap queryMap: MutableMap<String, String>
    ): Observable<ResponseBase<EWStartRet>>

    /**
     * No parameters are sent, so the result depends only on the request headers and the server.
     */
    @GET("/dj-tools-api/app/today/History")
    fun getTodayHistory(
    ): Observable<ResponseBase<TodayHistoryBean>>

    @GET("/dj-tools-api/app/festival/list")
    fun getFestivalList(
    ): Observable<ResponseBase<FestivalsBean>>

    /**
     * The body is sent as given, and its MD5 hash becomes part of the request signature.
     */
    @POST("/dj-tools-api/app/v2/install")
    fun postInstall(
        @Body body: RequestBody
    ): Observable<ResponseBase<EWStartRet>>

    @POST("/dj-tools-api/app/report")
    fun postReport(
        @Body body: RequestBody
    ): Observable<ResponseBase<EWInstalBean>>

    /**
     * setUp and logAction both decode into EWActivateBean.
     */
    @POST("/dj-tools-api/app/set/up")
    fun setUp(
        @Body body: RequestBody
    ): Observable<ResponseBase<EWActivateBean>>

    @POST("/dj-tools-api/app/v2/addWhiteList")
    fun addWhiteList(
        @Body body: RequestBody
    ): Observable<ResponseBase<EWWhiteListBean>>

    @POST("/dj-tools-api/app/v2/actionLog")
    fun logAction(
        @Body body: RequestBody
    ): Observable<ResponseBase<EWActivateBean>>


    /**
     * postDeviceInfo and submitAfterSalesForm both decode into EWOpenMemberBean.
     */
    @POST("/dj-tools-api/app/v2/deviceInfoExtend")
    fun postDeviceInfo(
        @Body body: RequestBody
    ): Observable<ResponseBase<EWOpenMemberBean>>

    @POST("/dj-tools-api/vip/afterSalesForm")
    fun submitAfterSalesForm(
        @Body body: RequestBody
    ): Observable<ResponseBase<EWOpenMemberBean>>

    /**
     * The payload is a list, so ResponseBase wraps an ArrayList here and in getCommonConfig.
     */
    @GET("/dj-tools-api/vip/issuesList")
    fun getIssuesList(
        @QueryMap queryMap: MutableMap<String, String>
    ): Observable<ResponseBase<ArrayList<HelpQuestionBean>>>

    @GET("/dj-tools-api/vip/commonConfig")
    fun getCommonConfig(
        @QueryMap queryMap: MutableMap<String, String>
    ): Observable<ResponseBase<ArrayList<CommonConfigBean>>>

}
