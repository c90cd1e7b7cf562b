package app.config

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.net.ResponseObserver
import app.net.RetrofitClient
import app.account.lifecycle.AppGlobals
import lib.device.util.DeviceUtils
import com.altevik.weather.App
import com.altevik.weather.bean.EWActivateBean
import com.altevik.weather.bean.EWStartRet
import com.altevik.weather.bean.ResponseBase
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The app's calls to its backend for config, device info, fortunes, help questions, after-sales
 * forms and the password. Results reach the given Listener on the main thread.
 */
class AppConfigManager {

    companion object {
        @JvmField
        val instance = AppConfigManager()

        @JvmField
        val store: MutableLiveData<String> = MutableLiveData()

        fun savePassword(password: String) {
            submitPassword(password)
        }

        /**
         * Sends the password to app/set/up; a refusal (any code but 200) or a failed request shows
         * a toast.
         */
        fun submitPassword(password: String) {
            instance.call(RetrofitClient.apiService!!.setUp(jsonBody("password" to password)),
                object : ResponseObserver<EWActivateBean>() {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(t: ResponseBase<EWActivateBean>) {
                        super.onNext(t)
                        if (t.code != 200) AppGlobals.showToast("密码错误")
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        AppGlobals.showToast("密码错误")
                    }

                    override fun onComplete() {}
                })
        }

        private fun jsonBody(vararg fields: Pair<String, Any>): RequestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(mapOf(*fields)))
    }

    interface Listener {
        fun onSuccess(any: Any)

        fun onFailure()
    }

    /**
     * A Listener whose failure goes to onError; onCancel is for the caller's own use.
     */
    interface Callback : Listener {
        override fun onFailure() {
            onError()
        }

        fun onCancel() {}

        fun onError() {}
    }

    private fun <T> call(observable: Observable<ResponseBase<T>>, observer: Observer<in ResponseBase<T>>) {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    private fun appQuery(): MutableMap<String, String> = hashMapOf(
        "packageName" to App.instance!!.packageName,
        "version" to DeviceUtils.getVersionName(App.instance)
    )

    /**
     * The start config last fetched (its appId signs every request), or an empty one.
     */
    fun getStartConfig(): EWStartRet =
        PrefsHelper.getInstance().getString("start_config")?.let { Gson().fromJson(it, EWStartRet::class.java) }
            ?: EWStartRet()

    /**
     * Fetches the start config unless one is stored already.
     */
    fun loadConfig() {
        if (getStartConfig().appId.isNullOrEmpty()) refresh()
    }

    /**
     * Fetches the start config from app/v2/config and stores it.
     */
    fun refresh() {
        call(RetrofitClient.apiService!!.getConfig(appQuery()), object : ResponseObserver<EWStartRet>() {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(t: ResponseBase<EWStartRet>) {
                super.onNext(t)
                if (t.code == 200) PrefsHelper.getInstance().putString("start_config", Gson().toJson(t.data))
            }

            override fun onComplete() {}
        })
    }

    /**
     * Reports the device's OAID (from either source) to app/v2/deviceInfoExtend and keeps it as
     * the saved id. Without an OAID there is nothing to report.
     */
    fun fetchOaid(app: App, src: Int) {
        val oaid = DeviceInfo.oaid.ifEmpty { AppConfig.umengOaid }
        Log.d("LoggingInterceptor", "fetchOaid src=$src oaid=$oaid")
        if (oaid.isEmpty()) return
        PrefsHelper.getInstance().putString("saved_id", oaid)
        call(
            RetrofitClient.apiService!!.postDeviceInfo(jsonBody("oaid" to oaid, "packageName" to app.packageName)),
            RawResponseObserver()
        )
    }

    /**
     * The fortune of one sign; type is today, tomorrow, week, month or year.
     */
    fun loadConstellation(consName: String, type: String, listener: Listener) {
        call(
            RetrofitClient.apiService!!.getConstellation(hashMapOf("consName" to consName, "type" to type)),
            ConstellationObserver(listener)
        )
    }

    fun loadIssuesList(listener: Listener) {
        call(RetrofitClient.apiService!!.getIssuesList(appQuery()), HelpQuestionsObserver(listener))
    }

    fun submitAfterSalesForm(questionId: String, content: String, contact: String, listener: Listener) {
        call(
            RetrofitClient.apiService!!.submitAfterSalesForm(
                jsonBody("questionId" to questionId, "content" to content, "contact" to contact)
            ),
            OpenMemberObserver(listener)
        )
    }
}
