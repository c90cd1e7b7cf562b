package app.config

import com.google.gson.Gson
import com.altevik.weather.bean.HelpQuestionBean
import com.altevik.weather.bean.ResponseBase
import app.net.ResponseObserver
import io.reactivex.disposables.Disposable
import java.util.ArrayList

class HelpQuestionsObserver (val callback: AppConfigManager.Listener): ResponseObserver<ArrayList<HelpQuestionBean>>() {
    override fun onError(e: Throwable) {
        super.onError(e)
        // Transport errors go to onFailure. A non-200 response calls neither onSuccess nor
        // onFailure.
        callback.onFailure()
    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: ResponseBase<ArrayList<HelpQuestionBean>>) {
        super.onNext(t)
        val gson = Gson()
        if (t.code == 200){
            val dataBean = t.data
            // The list is passed as received, with no copy or filtering.
            callback.onSuccess(dataBean)
        }
    }

    override fun onComplete() {
    }
}
