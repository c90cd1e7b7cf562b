/*
 * Shows the saved cities in a list that can be reordered by dragging, and keeps it in step with
 * the cache. cityList is shared with CityManagerAdapter. Drag steps go to onProgress and the end
 * of a drag to onFinish, while removal goes through CityRemoveListener. onResume reloads the list
 * from CacheManager each time, so a city added in EWAddCityActivity shows on return. Ads are set
 * up only when network use is enabled.
 */
package com.altevik.weather.view.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.listener.activity.CityFeedAdListener
import app.ad.listener.activity.CityManagerAdListener
import app.ad.listener.activity.CityRemoveListener
import app.ad.listener.activity.UpdateCitiesInvoker
import app.cache.CacheManager
import app.cache.entity.City
import app.config.AppConfig
import com.altevik.weather.R
import com.altevik.weather.adapter.CityManagerAdapter
import com.altevik.weather.base.BaseActivity
import com.baidu.mobads.sdk.util.GMCPThreeAdUtils
import com.baidu.mobads.sdk.util.GMFeedSimpleAdOneUtils

/**
 * 城市管理: the saved cities; drag a row to reorder, tap its delete icon to remove it.
 */
class EWCityManagerActivity : BaseActivity() {

    // The adapter's list; CityRemoveListener removes from it.
    val cityList = ArrayList<City>()

    /**
     * Null until initViews assigns it; the refresh in onResume skips the notify while it is null.
     */
    var adapter: CityManagerAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_city_manager
    }

    override fun initViews() {
        findViewById<View>(R.id.tv_city_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_city_add).setOnClickListener {
            startActivity(Intent(this, EWAddCityActivity::class.java))
        }

        // The adapter receives cityList itself, so changes made to that list here or by the remove
        // listener are what it shows.
        val cityAdapter = CityManagerAdapter(cityList, UpdateCitiesInvoker(this))
        cityAdapter.listener = CityRemoveListener(this)
        adapter = cityAdapter
        val recyclerView = findViewById<RecyclerView>(R.id.rv_city)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = cityAdapter
        // Each step of a drag moves the row (onProgress); the new order is saved when it is dropped.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            // Hands every drag step to the adapter and returns true, so the helper treats each
            // step as accepted.
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                cityAdapter.onProgress(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            // The swipe directions passed to SimpleCallback are 0, so this is never called.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            // clearView runs once the drag ends, whether dropped or cancelled, so onFinish sees
            // the order left by all the onProgress steps.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                cityAdapter.onFinish()
            }
        }).attachToRecyclerView(recyclerView)

        // Each helper is initialised before preloading, and both are set up only with network use
        // enabled.
        if (AppConfig.isNetworkEnabled) {
            GMFeedSimpleAdOneUtils.init(this, CityFeedAdListener(this))
            GMFeedSimpleAdOneUtils.initPreloading()
            GMCPThreeAdUtils.init(this, CityManagerAdListener(this))
            GMCPThreeAdUtils.initPreloading()
        }
    }

    override fun onResume() {
        super.onResume()
        // Read again on every return, so a city added meanwhile shows.
        cityList.clear()
        // The list is cleared first so rows aren't doubled. The adapter holds the same list
        // object, so the notify below is enough to redraw.
        cityList.addAll(CacheManager.getInstance().getCities())
        adapter?.notifyDataSetChanged()
    }
}
