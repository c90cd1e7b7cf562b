/*
 * Shows a list of festivals. The companion opens the screen, and initViews tints the status bar
 * and requests the festival list, handing results to a FestivalSubscriber that wraps a
 * FestivalsCallback for this activity. It then binds a FestivalsAdapter over the festivals list to
 * mListView and wires the toolbar.
 */
package com.altevik.weather.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.FestivalSubscriber
import app.ad.listener.activity.FestivalsCallback
import app.net.RetrofitClient
import app.statusbar.core.StatusBar
import com.juzhang.exactly.weather.R
import com.altevik.weather.adapter.FestivalsAdapter
import com.altevik.weather.base.BaseActivity
import com.altevik.weather.bean.FestivalsBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_festivals.*

@SuppressLint("NonConstantResourceId")
class EWFestivalsActivity : BaseActivity(){
    companion object Launcher{
        fun startActivity(context: Context){
            val intent = Intent(context, EWFestivalsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_festivals
    }

    override fun initViews() {
        StatusBar.with(this)
            .setDark(true, 0.2f)
            .init()

        // The `!!` throws if `apiService` is null. retry(0) never resubscribes, so a failed request
        // goes straight to the subscriber. Results come back on the main thread.
        RetrofitClient.apiService!!.getFestivalList().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).retry(0).subscribe(FestivalSubscriber(FestivalsCallback(this)))


        // The request above is observed on the main thread, so its results are delivered only
        // after initViews returns and this adapter is assigned.
        adapter = FestivalsAdapter(R.layout.common_remind_list_item_holiday, festivals)

        mListView.layoutManager = LinearLayoutManager(this)
        mListView.adapter = adapter

        // The close icon just finishes the activity and returns no result.
        toolbar_close_iv.setOnClickListener {
            finish()
        }
        toolbar_close_title.text = "节日大全"

        toolbar_close_title.setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    // Assigned only in initViews, so reading it before then throws.
    lateinit var adapter : FestivalsAdapter
    // Created on first access, which is the adapter construction in initViews.
    val festivals by lazy { ArrayList<FestivalsBean.FestivalVOListDTO>() }
}
