/*
 * Sends a member-opening response to an AppConfigManager.Listener: on code 200 the whole
 * ResponseBase, not just its data, goes to onSuccess.
 */
package app.config

import android.util.Log
import app.net.ResponseObserver
import com.google.gson.Gson
import com.altevik.weather.bean.EWOpenMemberBean
import com.altevik.weather.bean.ResponseBase
import io.reactivex.disposables.Disposable

class OpenMemberObserver (val callback: AppConfigManager.Listener): ResponseObserver<EWOpenMemberBean>() {
    override fun onError(e: Throwable) {
        // Errors reach only the base class; the listener is not told of a failure.
        super.onError(e)
    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: ResponseBase<EWOpenMemberBean>) {
        super.onNext(t)
        // The full response is logged as JSON before its code is checked.
        Log.e("tttt", "上传问题：${Gson().toJson(t)}")
        if (t.code == 200){
            callback.onSuccess(t)
        }
    }

    override fun onComplete() {

    }
}
