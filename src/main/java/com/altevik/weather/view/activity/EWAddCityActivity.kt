/*
 * Lets the user find and save a city in three ways: typing a name, tapping a top-city entry, or
 * using the device's last known position. Each way ends in a QWeather geo lookup handled by
 * CityGeoListener. Results land in cityList, and the main-thread handler hides the top-city panel
 * or redraws the list. Tapping a result saves it through CacheManager and posts 3 on EventBus. The
 * screen then shows a reward ad or closes.
 */
package com.altevik.weather.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.listener.activity.AddCityPermissionListener
import app.ad.listener.activity.AddCityRewardListener
import app.ad.listener.activity.CityGeoListener
import app.ad.listener.activity.loadTopCities
import app.cache.CacheManager
import app.cache.entity.City
import app.config.AppConfig
import app.config.EventBus
import com.altevik.weather.R
import com.altevik.weather.base.BaseActivity
import com.altevik.weather.bean.CityBean
import com.baidu.mobads.sdk.util.GMRVAdUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.permissions.XXPermissions
import com.qweather.sdk.view.QWeather
import java.util.Locale

/**
 * 添加城市: find a city by name (or a top city, or the current location) and save the chosen one.
 */
class EWAddCityActivity : BaseActivity() {

    val logTag = "EWAddCityActivity"
    /**
     * Message codes for handler: messageStart hides the top-city panel, and messageDone redraws
     * the search results.
     */
    val messageStart = 1
    val messageDone = 2

    // Search results, filled by CityGeoListener.
    val cityList: MutableList<CityBean> = ArrayList()
    /**
     * Filled by loadTopCities and read only once, by the loop in initViews. Names added later get
     * no view.
     */
    var topCities = ArrayList<String>()

    private var resultAdapter: BaseQuickAdapter<CityBean, BaseViewHolder>? = null

    /**
     * Runs on the main looper, so a message sent from a background callback still updates views on
     * the UI thread. Unknown codes do nothing but are still reported as handled by returning true.
     */
    val handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            messageStart -> findViewById<View>(R.id.ll_top_city).visibility = View.GONE
            messageDone -> resultAdapter?.notifyDataSetChanged()
        }
        true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_city
    }

    override fun initViews() {
        findViewById<View>(R.id.tv_add_back).setOnClickListener { finish() }

        // The adapter is built on cityList itself, so the results change by clearing or filling
        // that list and then notifying.
        val adapter = object : BaseQuickAdapter<CityBean, BaseViewHolder>(R.layout.item_search_city, cityList) {
            override fun convert(holder: BaseViewHolder, item: CityBean) {
                holder.setText(R.id.tv_search_city, item.cityName)
            }
        }
        // position indexes cityList directly, because the adapter shows that same list.
        adapter.setOnItemClickListener { _, _, position -> addCity(cityList[position]) }
        resultAdapter = adapter
        val recyclerView = findViewById<RecyclerView>(R.id.rv_search_city)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        val search = findViewById<EditText>(R.id.et_search)
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Every edit starts over: old results are cleared first so matches for the previous
            // text don't stay on screen. Text that is blank after trimming, such as "  ", brings
            // the top-city panel back and makes no lookup.
            override fun afterTextChanged(s: Editable?) {
                val name = s.toString().trim()
                cityList.clear()
                adapter.notifyDataSetChanged()
                if (name.isEmpty()) {
                    findViewById<View>(R.id.ll_top_city).visibility = View.VISIBLE
                } else {
                    QWeather.getGeoCityLookup(this@EWAddCityActivity, name, CityGeoListener(this@EWAddCityActivity))
                }
            }
        })

        // Must run before the loop below, which reads topCities at this moment only.
        loadTopCities(this)
        val topLayout = findViewById<LinearLayout>(R.id.ll_top_city)
        for (name in topCities) {
            val item = layoutInflater.inflate(R.layout.item_top_city, topLayout, false) as TextView
            item.text = name
            // Tapping a top city writes its name into the search box. That fires afterTextChanged,
            // so it takes the same lookup path as typing.
            item.setOnClickListener { search.setText(name) }
            topLayout.addView(item)
        }

        // Asks for fine location each time the locate entry is tapped. AddCityPermissionListener
        // receives the result.
        findViewById<View>(R.id.tv_locate).setOnClickListener {
            XXPermissions.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(AddCityPermissionListener(this))
        }

        // The reward-ad helper is set up only with network use enabled, the same condition addCity
        // checks before asking it whether an ad is ready.
        if (AppConfig.isNetworkEnabled) {
            GMRVAdUtils.init(this, AddCityRewardListener(this))
        }
    }

    /**
     * With location permission: looks up the city at the last known position ("lon,lat").
     */
    @SuppressLint("MissingPermission")
    fun onPermissionGranted() {
        // Tries the network provider first and falls back to GPS. If neither has a fix, the method
        // returns and no lookup is made.
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            ?: manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: return
        // Longitude comes before latitude, rounded to two decimals with Locale.ROOT, so the
        // decimal mark is always a dot. For example, longitude 116.4074 and latitude 39.9042 give
        // "116.41,39.90".
        val position = String.format(Locale.ROOT, "%.2f,%.2f", location.longitude, location.latitude)
        QWeather.getGeoCityLookup(this, position, CityGeoListener(this))
    }

    /**
     * Saves the chosen city and has the weather tab reload its cities (3); the reward ad, when one
     * is ready, is shown before the screen closes (AddCityRewardListener).
     */
    private fun addCity(city: CityBean) {
        // Stores the city's id, name and location from the chosen search result.
        CacheManager.getInstance().saveCity(City(city.cityId, city.cityName, false, city.location))
        EventBus.onNext(3)
        // The network check comes first, so the ad helper is only queried when initViews set it
        // up. Without a ready ad the screen closes at once; otherwise closing is left to the ad
        // flow.
        if (AppConfig.isNetworkEnabled && GMRVAdUtils.isReady()) {
            GMRVAdUtils.showRewardAd(this)
        } else {
            finish()
        }
    }
}
