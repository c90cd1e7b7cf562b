/*
 * Base RxJava observer for ResponseBase results that logs the response code and any error.
 * Subclasses must still supply onSubscribe and onComplete.
 */
package app.net

import android.util.Log
import com.altevik.weather.bean.ResponseBase
import io.reactivex.Observer

open abstract class ResponseObserver<T> : Observer<ResponseBase<T>> {
    /**
     * Subclasses that override this lose the log line unless they call super.
     */
    override fun onNext(t: ResponseBase<T>) {
        Log.i("confiInit", "Response=" + t.code)
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        Log.i("confiInit","Throwable="+e.message)
    }

}
