/*
 * Builds and fills one city's weather tab inside a host screen. onCreate reads the city id from
 * the arguments, and initViews depends on it being set first. initViews seeds forecastList with
 * placeholder days, binds both forecast adapters to that one list, starts five background loads
 * keyed by the city id, and subscribes a HomeTabEventObserver to EventBus.subject. The companion
 * functions take the fragment as a parameter and write results into its views and into its
 * currentTemp, currentCondCode, currentDaily and forecastList. onResume then redraws the
 * temperature and, once, the sun and moon arcs from those cached fields.
 */
package com.altevik.weather.view.fragment

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.config.EventBus
import app.config.LunarDate
import app.event.RxBusEvent
import app.ui.callback.loadAirNow
import app.ui.callback.DailyForecastLoader
import app.ui.callback.FeedAdOneCallback
import app.ui.callback.FeedAdTwoCallback
import app.ui.callback.FeedAdUnLimitOneCallback
import app.ui.callback.loadHourly24
import app.ui.callback.HomeTabEventObserver
import app.ui.callback.NowWeatherLoader
import app.ui.callback.WarningLoader
import app.ui.callback.WeatherItemFeedAdListener
import app.util.Logger
import app.util.Typefaces
import com.baidu.mobads.sdk.util.GMFeedSimpleAdOneUtils
import com.baidu.mobads.sdk.util.GMFeedSimpleAdThreeUtils
import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils
import com.baidu.mobads.sdk.util.GMFeedSimpleAdUnLimitOneUtils
import com.altevik.weather.R
import com.altevik.weather.adapter.Forecast15dAdapter
import com.altevik.weather.adapter.Forecast3dAdapter
import com.altevik.weather.base.BaseFragment
import com.altevik.weather.widget.AirConditionView
import com.altevik.weather.widget.horizonview.HourlyForecastView
import com.altevik.weather.widget.skyview.SunView
import com.altevik.weather.widget.titanic.TitanicTextView
import com.qweather.sdk.bean.air.AirNowBean
import com.qweather.sdk.bean.warning.WarningBean
import com.qweather.sdk.bean.weather.WeatherDailyBean
import com.qweather.sdk.bean.weather.WeatherHourlyBean
import com.qweather.sdk.bean.weather.WeatherNowBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 一个首页天气Tab 的逻辑实现
 */
class WeatherItemFragment : BaseFragment() {

    companion object {

        /**
         * Returns early when the network is off, and does nothing when the fragment has no
         * activity. Otherwise it registers a callback bound to both the fragment and its activity,
         * and only then requests preloading.
         */
        fun initFeedAdTwo(home_fragment: WeatherItemFragment) {

            if (!AppConfig.isNetworkEnabled) return

            Log.i(home_fragment.logTag, "GMFeedSimpleAdUnLimitOneUtils 加载333")
            home_fragment.activity?.apply {

                GMFeedSimpleAdTwoUtils.init(this, FeedAdTwoCallback(home_fragment, this))

                GMFeedSimpleAdTwoUtils.initPreloading()
            }
        }

        /**
         * Same flow as initFeedAdTwo, using the unlimited ad helper and its own callback.
         */
        fun initFeedAdUnlimited(home_fragment: WeatherItemFragment) {
            if (!AppConfig.isNetworkEnabled) return

            Log.i(home_fragment.logTag, "GMFeedSimpleAdUnLimitOneUtils 加载1111")
            home_fragment.activity?.apply {

                GMFeedSimpleAdUnLimitOneUtils.init(this, FeedAdUnLimitOneCallback(home_fragment,this))

                GMFeedSimpleAdUnLimitOneUtils.initPreloading()
            }
        }

        /**
         * Same flow as initFeedAdTwo, using the first ad helper and its callback.
         */
        fun initFeedAdOne(home_fragment: WeatherItemFragment) {

            if (!AppConfig.isNetworkEnabled) return

            Log.i(home_fragment.logTag, "GMFeedSimpleAdUnLimitOneUtils 加载2222")
            home_fragment.activity?.apply {

                GMFeedSimpleAdOneUtils.init(this, FeedAdOneCallback(home_fragment,this))

                GMFeedSimpleAdOneUtils.initPreloading()
            }
        }

        /**
         * Same flow as initFeedAdTwo, except the third helper's callback is a
         * WeatherItemFeedAdListener.
         */
        fun initFeedAdThree(home_fragment: WeatherItemFragment) {

            if (!AppConfig.isNetworkEnabled) return

            Log.i(home_fragment.logTag, "GMFeedSimpleAdUnLimitOneUtils 加载444")
            home_fragment.activity?.apply {

                GMFeedSimpleAdThreeUtils.init(this, WeatherItemFeedAdListener(home_fragment,this))

                GMFeedSimpleAdThreeUtils.initPreloading()
            }
        }

        /**
         * 点击预警信息
         */
        @Suppress("UNUSED_PARAMETER")
        fun onWarningClicked(view: View) {

        }

        /**
         * 更新空气指数的显示
         * @param airNow AirNowBean.NowBean
         */
        fun updateAirCondition(home_fragment: WeatherItemFragment, airNow: AirNowBean.NowBean) {

            //显示空气质量
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The label text comes from the air_condition string resource, filled with the AQI
                // and its category.
                home_fragment.requireView().findViewById<TextView>(R.id.tvAirCondition).text = home_fragment.getString(com.juzhang.exactly.weather.R.string.air_condition,airNow.aqi,airNow.category)
                // The tint comes from a color resource looked up by name from AQI bands. For
                // example, aqi 120 falls in the third band and gives color_air_leaf_3, while
                // anything above 300 gives color_air_leaf_6. The aqi string must parse as an
                // integer, because toInt throws otherwise.
                TextViewCompat.setCompoundDrawableTintList(home_fragment.requireView().findViewById<TextView>(R.id.tvAirCondition),
                    ColorStateList.valueOf(home_fragment.requireContext().resources.getColor(home_fragment.requireContext().resources.getIdentifier("color_air_leaf_${
                        airNow.aqi.toInt().let { aqi ->
                            when {
                                aqi <= 50 -> 1
                                aqi <= 100 -> 2
                                aqi <= 150 -> 3
                                aqi <= 200 -> 4
                                aqi <= 300 -> 5
                                else -> 6
                            }
                        }
                    }","color",home_fragment.requireContext().packageName))))
                home_fragment.requireView().findViewById<TextView>(R.id.tvAirCondition).visibility = View.VISIBLE
            } else {
                // Below API level M the tinted label is hidden instead of shown.
                home_fragment.requireView().findViewById<TextView>(R.id.tvAirCondition).visibility = View.GONE
            }

            // The gauge gets the integer AQI, but each pollutant field below is shown as the raw
            // string from the bean.
            home_fragment.requireView().findViewById<AirConditionView>(R.id.airConditionView).showAir(airNow.aqi.toInt(), airNow.category)
            home_fragment.requireView().findViewById<TextView>(R.id.tv_today_pm25).text = airNow.pm2p5
            home_fragment.requireView().findViewById<TextView>(R.id.tv_today_so2).text = airNow.so2
            home_fragment.requireView().findViewById<TextView>(R.id.tv_today_co).text = airNow.co
            home_fragment.requireView().findViewById<TextView>(R.id.tv_today_pm10).text = airNow.pm10
            home_fragment.requireView().findViewById<TextView>(R.id.tv_today_no2).text = airNow.no2
            home_fragment.requireView().findViewById<TextView>(R.id.tv_today_o3).text = airNow.o3
        }

        /**
         * 24小时预报
         * @param hourlyWeatherList List<HourlyBean>
         * @param home_fragment WeatherItemFragment
         */
        fun updateHourlyForecast(hourlyWeatherList: List<WeatherHourlyBean.HourlyBean>,home_fragment: WeatherItemFragment) {

            // Holds the first entries, at most 24. The beans are the same objects as in the input,
            // so the icon suffix added below also changes the caller's list.
            val temp_hourly : MutableList<WeatherHourlyBean.HourlyBean> = mutableListOf()

            // A list of 30 gives index 23, so 24 items are used; a list of 10 gives 9. An empty
            // list gives -1, the loop is skipped, and the temp_hourly[0] read below throws.
            val lastHourIndex = if (hourlyWeatherList.size > 23){
                23
            } else {
                hourlyWeatherList.size - 1 //防止数值不够用
            }
            for (i in 0..lastHourIndex) {
                temp_hourly.add(hourlyWeatherList[i])
                var icon = temp_hourly[i].icon

                // Reads the hour at fixed offsets from the end of the string. For an fxTime ending
                // in "T15:00+08:00", the last 11 characters start at "15", so hour is 15.
                val hour = temp_hourly[i].fxTime.let {
                    it.substring(it.length - 11, it.length - 9).toInt()
                }

                // Hours 6 through 19 get a day suffix and all others a night suffix. For example,
                // icon "100" becomes "100d" at hour 15 and "100n" at hour 20.
                if (hour in 6..19) icon += "d"
                else icon += "n"

                temp_hourly[i].icon = icon
            }

            //坐标轴显示
            var maxT = temp_hourly[0].temp.toInt()
            // Scans every kept hour for the lowest and highest temperature, starting from the
            // first entry.
            var minT = maxT
            temp_hourly.forEach {
                minT = min(it.temp.toInt(), minT)
                maxT = max(it.temp.toInt(), maxT)
            }
            home_fragment.requireView().findViewById<HourlyForecastView>(R.id.hourly).highestTemp = maxT
            home_fragment.requireView().findViewById<HourlyForecastView>(R.id.hourly).lowestTemp = minT
            //保证显示效果
            if (maxT == minT) {
                // When every hour has the same temperature, say 22, lowestTemp becomes 21 so the
                // view's highest and lowest differ by one.
                home_fragment.requireView().findViewById<HourlyForecastView>(R.id.hourly).lowestTemp = minT - 1
            }

            //24小时逐小时天气预报
            val hourly = home_fragment.requireView().findViewById<HourlyForecastView>(R.id.hourly)
            hourly.detailList = temp_hourly

            val hourly_size_temp = temp_hourly.size
            // Set through the class name, so this count is shared by every HourlyForecastView
            // instance and not just this one.
            HourlyForecastView.itemCount = hourly_size_temp
            //天气变化时显示序号
            hourly.iconChangeIndexes = ArrayList()
            // Marks where the icon changes. For icons A, A, B, B the loop adds 0 and 2, and the
            // final line adds 3. The last index is never added inside the loop, so it appears only
            // once. A single-item list yields just [0].
            var weatherCode = ""
            temp_hourly.forEachIndexed { index, hourlyBean ->
                if (hourlyBean.icon != weatherCode) {           //如果不是当前天气显示图标
                    if (index != hourly_size_temp - 1) {        //并且不是最后一个
                        hourly.iconChangeIndexes.add(index)     //需要显示序号
                        weatherCode = hourlyBean.icon
                    }
                }
            }
            hourly.iconChangeIndexes.add(hourly_size_temp - 1)  //最后一个总是显示序号
            hourly.invalidate()

            // Uses the local minT, so the label shows the real minimum even when the view's
            // lowestTemp was lowered by one.
            home_fragment.requireView().findViewById<TextView>(R.id.tvLineTmpRange).text = "$minT ~ $maxT°C"
        }

        /**
         * 更新每日天气
         * @param dailyForecast List<WeatherDailyBean.DailyBean>
         */
        fun updateDailyForecast(dailyForecast: List<WeatherDailyBean.DailyBean>,home_fragment: WeatherItemFragment) {

            //首次更新时，需要绘制日升日落
            val formatter = SimpleDateFormat("HH:mm")
            // The current clock time, in the default time zone, is passed as the third argument to
            // both arcs.
            val current = formatter.format(Date(System.currentTimeMillis()))

            // The first element is treated as today, and an empty list throws here. onResume reads
            // this cached value later.
            home_fragment.currentDaily = dailyForecast[0]
            home_fragment.requireView().findViewById<SunView>(R.id.sun_view).apply {
                // Sunrise and sunset are passed as they are and may be null.
                setSunRaiseTime(home_fragment.currentDaily?.sunrise, home_fragment.currentDaily?.sunset, current)
            }

            // The moon view lookup is null-tolerant, and missing rise or set times are replaced
            // with "0:0" before drawing.
            home_fragment.requireView().findViewById<SunView>(R.id.moon_view)?.apply {
                var moonRise = home_fragment.currentDaily?.moonRise
                if (moonRise == null || TextUtils.isEmpty(moonRise)) {
                    moonRise = "0:0"
                }
                var moonSet = home_fragment.currentDaily?.moonSet
                if (moonSet == null || TextUtils.isEmpty(moonSet)) {
                    moonSet = "0:0"
                }
                this.setSunRaiseTime(moonRise, moonSet, current)
            }

            home_fragment.requireView().findViewById<TextView>(R.id.tv_moon_phrase).text = home_fragment.currentDaily?.moonPhase

            //3日天气预报
            home_fragment.forecastList.clear()
            // Both adapters hold this same list, so replacing its contents swaps the placeholder
            // rows for both. Only the 3-day adapter is notified here; the 15-day adapter is
            // notified below.
            home_fragment.forecastList.addAll(dailyForecast)
            home_fragment.forecast3dAdapter?.notifyDataSetChanged()

            //15日预报的温度显示
            val daily_one = dailyForecast[0]
            var minTemp = daily_one.tempMin.toInt()
            var maxTemp = daily_one.tempMax.toInt()
            // Finds the overall range across all days. For example, mins 18, 15, 20 and maxes 25,
            // 30, 27 give 15 to 30. Day 0 is compared against itself again, which does not change
            // the result.
            for (item in home_fragment.forecastList) {
                minTemp = min(item.tempMin.toInt(), minTemp)
                maxTemp = max(item.tempMax.toInt(), maxTemp)
            }

            // Does nothing if initViews has not yet created the adapter.
            home_fragment.forecast15dAdapter?.apply {
                lowestTemp = minTemp
                highestTemp = maxTemp
                notifyDataSetChanged()
            }
        }

        @SuppressLint("InflateParams")
        fun showWarnings(home_fragment: WeatherItemFragment,warnings: List<WarningBean.WarningBeanBase>) {
            home_fragment.requireView().findViewById<ViewFlipper>(R.id.alarmFlipper).visibility = View.VISIBLE
            // Each warning stays on screen for 4000 ms, entering from the bottom and leaving
            // through the top.
            home_fragment.requireView().findViewById<ViewFlipper>(R.id.alarmFlipper).apply {
                // 设置翻页的效果，不需要的话可以不设置
                setInAnimation(home_fragment.requireContext(), com.juzhang.exactly.weather.R.anim.bottom_in)
                setOutAnimation(home_fragment.requireContext(), com.juzhang.exactly.weather.R.anim.top_out)
                flipInterval = 4 * 1000
            }

            // Each warning becomes one inflated TextView labelled with its type name, its level
            // and the word 预警.
            for (w in warnings) {
                val level = w.level
                val content: String = w.typeName + level + "预警"
                var drawable: Drawable? = null
                val textColor: Int
                val resources = home_fragment.requireContext().resources
                // The level is matched in both English and Chinese. The white shape gets black
                // text and every other color gets white text. Any unmatched level, including blue,
                // falls back to the blue shape.
                val pair = when(level){
                    "White","白色" -> Pair(resources.getDrawable(com.juzhang.exactly.weather.R.drawable.shape_white_alarm), resources.getColor(com.juzhang.exactly.weather.R.color.black_1))
                    "Orange","橙色" -> Pair(resources.getDrawable(com.juzhang.exactly.weather.R.drawable.shape_orange_alarm), resources.getColor(com.juzhang.exactly.weather.R.color.white))
                    "Yellow","黄色" -> Pair(resources.getDrawable(com.juzhang.exactly.weather.R.drawable.shape_yellow_alarm), resources.getColor(com.juzhang.exactly.weather.R.color.white))
                    "Red","红色" -> Pair(resources.getDrawable(com.juzhang.exactly.weather.R.drawable.shape_red_alarm), resources.getColor(com.juzhang.exactly.weather.R.color.white))
                    else -> Pair(resources.getDrawable(com.juzhang.exactly.weather.R.drawable.shape_blue_alarm), resources.getColor(com.juzhang.exactly.weather.R.color.white))
                }   //默认为蓝色的
                drawable = pair.first
                textColor = pair.second


                // 获得将要展示的view
                val view = home_fragment.layoutInflater.inflate(com.juzhang.exactly.weather.R.layout.item_warning, null) as TextView
                view.apply {
                    background = drawable
                    text = content
                    setOnClickListener {
                        onWarningClicked(it)
                    }
                    setTextColor(textColor)
                }
                home_fragment.requireView().findViewById<ViewFlipper>(R.id.alarmFlipper).addView(view)
            }
            //开始轮播
            if (warnings.size > 1) {
                // A single warning stays static; only two or more start the rotation.
                home_fragment.requireView().findViewById<ViewFlipper>(R.id.alarmFlipper).startFlipping() //启动翻页
            }
        }

        fun showWeatherNow(home_fragment: WeatherItemFragment,now: WeatherNowBean.NowBaseBean) {
            // Caching the icon and temperature lets onResume redraw them later.
            home_fragment.currentCondCode = now.icon
            home_fragment.currentTemp = now.temp
            // The event is emitted only once the fragment is resumed, onto the same subject that
            // initViews subscribes HomeTabEventObserver to.
            home_fragment.lifecycleScope.launchWhenResumed {
                EventBus.subject.onNext(RxBusEvent(now.icon))
            }
            home_fragment.requireView().findViewById<TextView>(R.id.tv_today_cond).text= now.text
            home_fragment.requireView().findViewById<TextView>(R.id.tvUnit).visibility = View.VISIBLE
            //显示天气实况
            home_fragment.updateCurrentTemperature()
            home_fragment.requireView().findViewById<TextView>(R.id.tv_humidity).text = "${now.humidity}%"
            // Joins direction, scale and unit, for example "东北风" + "3" + "级".
            home_fragment.requireView().findViewById<TextView>(R.id.tv_wind_scale).text = now.windDir + now.windScale + "级"
            home_fragment.requireView().findViewById<TextView>(R.id.tv_pressure).text = "${now.pressure}hpa"
        }
    }

    //城市id的参数Key
    val argumentKey = "param_city_id"

    val handler = Handler()

    val logTag = "WeatherItemFragment"

    private var currentTemp: String? = null//当前温度
    private var currentCondCode: String? = null//这个会传递到最外面去 控制界面的UI

    /**
     * Set only by onResume after both arcs are drawn; updateDailyForecast draws the arcs without
     * setting it.
     */
    private var sunMoonDrawn = false

    /**
     * Written by updateDailyForecast and read by onResume to draw the arcs.
     */
    private var currentDaily: WeatherDailyBean.DailyBean? = null//当日的天气信息

    //3天的天气预报 显示布局
    private var forecast3dAdapter: Forecast3dAdapter? = null
    /**
     * A single list backs both the 3-day and the 15-day adapters.
     */
    val forecastList: ArrayList<WeatherDailyBean.DailyBean> by lazy {
        ArrayList()
    }

    //15天的天气预报 显示布局
    private var forecast15dAdapter: Forecast15dAdapter? = null

    /**
     * Assigned only when arguments exist, so initViews throws if there were none. A missing key
     * gives the string "null", because null.toString() returns that.
     */
    lateinit var mCityId :String

    /**
     * Kept so onDestroyView can dispose of the subscription.
     */
    private var homeTabObserver: HomeTabEventObserver? = null

    override fun getLayoutId(): Int {
        return com.juzhang.exactly.weather.R.layout.fragment_item_weather
    }


    /**
     * The typeface is set before anything else. Then placeholder days fill both lists, the
     * adapters are attached, the loads start and the subscription is made.
     */
    override fun initViews() {

        Log.i(logTag, "进来了1111111111111")
        //初始化一下 draw text的控件
        requireView().findViewById<TitanicTextView>(R.id.tv_today_tmp).typeface = Typefaces.get(requireContext(), "widget_clock.ttf")
        // Three placeholder days (icon 100, 晴, 20 to 25) give the 3-day grid rows to show before
        // real data arrives.
        for (i in 0..2) {
            val daily_one = WeatherDailyBean.DailyBean()
            daily_one.apply {
                iconDay = "100"
                textDay = "晴"
                tempMin = "20"
                tempMax = "25"
            }
            forecastList.add(daily_one)
        }

        //显示 3天的天气
        forecast3dAdapter = Forecast3dAdapter(requireContext(), forecastList)
        requireView().findViewById<RecyclerView>(R.id.rv_forecast3).adapter = forecast3dAdapter
        // Three columns place the three placeholder days in a single row.
        requireView().findViewById<RecyclerView>(R.id.rv_forecast3).layoutManager = GridLayoutManager(requireContext(), 3)
        //这个是下折线图 代表 一周的最高与最低气温
        forecast15dAdapter = Forecast15dAdapter(requireContext(), forecastList)
        requireView().findViewById<RecyclerView>(R.id.rv_forecast15).adapter = forecast15dAdapter
        // The 15-day list scrolls horizontally, one item per day.
        requireView().findViewById<RecyclerView>(R.id.rv_forecast15).layoutManager = LinearLayoutManager(requireContext(),RecyclerView.HORIZONTAL,false)

        //更新实时天气，7天天气，3天天气，空气质量
        val cityId = mCityId
        // Five independent coroutines with no order between them, so results may arrive and update
        // the views in any order.
        GlobalScope.launch {
            NowWeatherLoader(this@WeatherItemFragment,cityId).load()
        }
        GlobalScope.launch {
            WarningLoader(this@WeatherItemFragment, cityId).load()
        }
        GlobalScope.launch {
            loadAirNow(cityId)
        }
        GlobalScope.launch {
            DailyForecastLoader(this@WeatherItemFragment, cityId).load()
        }
        GlobalScope.launch {
            loadHourly24(cityId)
        }

        //用于接收更新天气的 消息
        homeTabObserver = EventBus.subject.subscribeWith(HomeTabEventObserver(this))
    }

    /**
     * Writes the cached temperature to three views: the feel label, the large Titanic text and the
     * unit label.
     */
    fun updateCurrentTemperature() {
        requireView().findViewById<TextView>(R.id.tv_feel_temp).text = "${currentTemp}°C"
        requireView().findViewById<TitanicTextView>(R.id.tv_today_tmp).text = currentTemp
        requireView().findViewById<TextView>(R.id.tvUnit).text = "°C"
    }



    /**
     * Runs before initViews, so mCityId is set by the time initViews reads it.
     */
    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        //获取上一个界面传递的参数
        arguments?.let {
            //城市的ID
            mCityId = it.getString(argumentKey).toString()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The next view's initViews subscribes again.
        homeTabObserver?.dispose()
        // Detaches the swipe layout from its parent when it has one.
        if (requireView().findViewById<LinearLayout>(R.id.swipe_layout).parent != null) //当这个view存在时，将它移除
            (requireView().findViewById<LinearLayout>(R.id.swipe_layout).parent as ViewGroup).removeView(requireView().findViewById<LinearLayout>(R.id.swipe_layout))
    }

    override fun clearViews() {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Reapplies the cached temperature whenever the fragment resumes and data has arrived.
     */
    override fun onResume() {
        super.onResume()
        currentCondCode?.let {
            Logger.INSTANCE.log("onResume() set cond code: $it")
        }
        if (currentTemp != null) {
            updateCurrentTemperature()
        }
        if(!sunMoonDrawn) {
            val daily = currentDaily
            // Draws only when all four times are non-empty. A null currentDaily makes every check
            // true, so drawing is skipped until daily data exists.
            if (!daily?.sunrise.isNullOrEmpty() && !daily?.sunset.isNullOrEmpty() && !daily?.moonRise.isNullOrEmpty() && !daily?.moonSet.isNullOrEmpty()) {
                val formatter = SimpleDateFormat("HH:mm")
                val current = formatter.format(Date(System.currentTimeMillis()))
                val sunView = requireView().findViewById<SunView>(R.id.sun_view)
                sunView.setSunRaiseTime(currentDaily?.sunrise, currentDaily?.sunset, current)

                val moonView = requireView().findViewById<SunView>(R.id.moon_view)
                moonView.setSunRaiseTime(currentDaily?.moonRise, currentDaily?.moonSet, current)
                sunMoonDrawn = true
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()
        val calendar = Calendar.getInstance()
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar months start at 0, hence the +1. The lunar part comes from LunarDate's string
        // form for the same calendar.
        requireView().findViewById<TextView>(R.id.tvDate).text = (calendar.get(Calendar.MONTH) + 1).toString() + "月" + day + "日 农历" + LunarDate(calendar)
    }
}
