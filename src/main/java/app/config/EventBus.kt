package app.config

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The app's one event stream: subject, events, onNext and subscribeWith all use the same subject.
 */
object EventBus {
    val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    val events: Observable<Any> = subject

    fun onNext(event: Any) {
        subject.onNext(event)
    }

    fun <E : Observer<Any>> subscribeWith(observer: E): E = subject.subscribeWith(observer)
}
