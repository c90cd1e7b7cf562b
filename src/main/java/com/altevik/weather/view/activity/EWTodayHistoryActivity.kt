/*
 * Lists historical events for today from the backend. The request runs on the io scheduler and is
 * delivered on the main thread to TodayHistorySubscriber, which passes it on through
 * TodayHistoryCallback. TodayHistoryAdapter shows historyList's value.
 */
package com.altevik.weather.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.listener.activity.TodayHistoryCallback
import app.net.RetrofitClient
import app.weather.core.config.TodayHistorySubscriber
import com.juzhang.exactly.weather.R
import com.altevik.weather.adapter.TodayHistoryAdapter
import com.altevik.weather.base.BaseActivity
import com.altevik.weather.bean.TodayHistoryBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 历史上的今天: every event of today's date from the backend.
 */
class EWTodayHistoryActivity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, EWTodayHistoryActivity::class.java))
        }
    }

    /**
     * A lazy holder: the list is created on the first value access, which is the adapter
     * construction below.
     */
    val historyList = lazy { ArrayList<TodayHistoryBean.ResultDTO>() }
    var adapter: TodayHistoryAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_festivals
    }

    override fun initViews() {
        // Throws NullPointerException if apiService is null. Results are delivered by a post to
        // the main thread, so they arrive only after initViews returns and the adapter is already
        // set.
        RetrofitClient.apiService!!.getTodayHistory().subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TodayHistorySubscriber(TodayHistoryCallback(this)))

        adapter = TodayHistoryAdapter(R.layout.list_item_today_history, historyList.value)
        findViewById<RecyclerView>(R.id.mListView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mListView).adapter = adapter

        findViewById<View>(R.id.toolbar_close_iv).setOnClickListener { finish() }
        findViewById<TextView>(R.id.toolbar_close_title).text = "历史上的今天"
    }
}
