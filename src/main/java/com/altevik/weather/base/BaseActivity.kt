/*
 * Base screen that sets its content from getLayoutId, keeps itself in ActivityStack for its
 * lifetime and listens to EventBus events. Subclasses supply only the layout and initViews, which
 * runs after setContentView so their views can already be found.
 */
package com.altevik.weather.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import app.config.ActivityStack
import app.config.EventBus
import app.weather.event.ActiveBeanObserver

abstract class BaseActivity : AppCompatActivity() {

    private var activeBeanObserver: ActiveBeanObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        ActivityStack.getInstance().push(this)
        initViews()
        eventSubscribe()
    }

    override fun onDestroy() {
        // Pops the screen and disposes the observer before super.onDestroy, so a finished screen
        // is no longer in the stack and no longer receives events.
        ActivityStack.getInstance().pop(this)
        activeBeanObserver?.dispose()
        super.onDestroy()
    }

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    private fun eventSubscribe() {
        // Events arrive on the main thread, so the observer may touch views. onDestroy disposes it.
        activeBeanObserver = EventBus.events
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(ActiveBeanObserver(this))
    }


}
