/*
 * Shows a month calendar with the selected day's lunar details, a festival list, a "today in
 * history" list, a weather block and a feed ad. initViews starts two network requests whose
 * results go to callback objects built around this fragment, wires click listeners, and hooks the
 * calendar's change listener. Each date change updates the header and selectedDate, requests that
 * month's data, and looks up the matching entry in calendarDataList; a match becomes
 * selectedCalendarData and updateLunarInfo writes it into the views. EventBus carries refresh and
 * tab events, and the subscription made in initViews is disposed in onDestroy.
 */
package com.altevik.weather.view.fragment

import app.cache.entity.City
import app.cache.CacheManager
import app.config.AppConfig
import app.config.AppConfig.PermissionType
import app.config.CalendarDataLoader
import app.config.EventBus
import app.config.FestivalSubscriber
import app.weather.core.config.TodayHistorySubscriber
import app.event.ChangeHomeTabEvent
import app.net.RetrofitClient
import app.ui.callback.CalendarDataCallback
import app.ui.callback.CalendarModeListener
import app.ui.callback.FestivalCallback
import app.ui.callback.GeoLocationCallback
import app.ui.callback.RefreshEventObserver
import app.ui.callback.TodayHistoryCallback
import app.ui.callback.WeatherNowCallback
import app.ui.dialog.CalendarDialog
import common.util.ext.isLocationEnabled
import common.util.ext.jumpToLocationSetting
import common.util.ext.openActivity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mobads.sdk.util.GMFeedSimpleAdOneUtils
import com.juzhang.exactly.weather.R
import com.altevik.weather.R as AppR
import com.altevik.weather.adapter.FestivalsAdapter
import com.altevik.weather.adapter.TodayHistoryAdapter
import com.altevik.weather.base.BaseFragment
import com.altevik.weather.bean.CityBean
import com.altevik.weather.bean.EWCalendarDataBean
import com.altevik.weather.bean.FestivalsBean
import com.altevik.weather.bean.TodayHistoryBean
import com.altevik.weather.view.activity.EWAlmanacActivity
import com.altevik.weather.view.activity.EWFestivalsActivity
import com.altevik.weather.view.activity.EWPersonalCenterActivity
import com.altevik.weather.view.activity.EWTodayHistoryActivity
import com.necer.calendar.BaseCalendar
import com.necer.calendar.Miui10Calendar
import com.necer.enumeration.CheckModel
import com.necer.enumeration.DateChangeBehavior
import com.necer.painter.InnerPainter
import com.qweather.sdk.view.QWeather
import com.vmadalin.easypermissions.EasyPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import org.joda.time.LocalDate
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 日历
 */
class EWCalendarFragment : BaseFragment() {

    /**
     * Read by onCalendarChanged to find the entry for the chosen day; while it is null nothing is
     * selected and the lunar views keep their previous text.
     */
    var calendarDataList: List<EWCalendarDataBean.DataDTO>? = null

    /**
     * Entry matched to selectedDate; updateLunarInfo reads its fields through safe calls, so a
     * null entry renders the text "null" inside the built strings.
     */
    var selectedCalendarData: EWCalendarDataBean.DataDTO? = null
    /**
     * Held only so onDestroy can dispose the EventBus subscription created in initViews.
     */
    private var messageObserver: DisposableObserver<Any>? = null

    /**
     * Both adapters are created in initViews over the two lazy lists below, so those lists are
     * their live backing data.
     */
    var festivalsAdapter: FestivalsAdapter? = null
    var todayHistoryAdapter: TodayHistoryAdapter? = null

    val TAG = "CalendarFragment"
    /**
     * EasyPermissions.hasPermissions is given both entries, so both coarse and fine location must
     * be granted for the location branch in initViews.
     */
    private val locationPermissions = arrayOf(
        PermissionType.ACCESS_COARSE.permission,
        PermissionType.ACCESS_FINE.permission
    )
    /**
     * This same instance is handed to FestivalsAdapter, so changing its contents changes what the
     * list shows once the adapter is notified.
     */
    val festivalsList: ArrayList<FestivalsBean.FestivalVOListDTO> by lazy {
        arrayListOf()
    }
    val todayHistoryList: ArrayList<TodayHistoryBean.ResultDTO> by lazy {
        arrayListOf()
    }

    /**
     * Set by onCalendarChanged from LocalDate.toString in yyyy-MM-dd form, the same pattern
     * updateLunarInfo parses and the form CalendarDialog receives.
     */
    var selectedDate: String = ""

    /**
     * Bound to the main looper, so runnables posted from onCitySelected run on the UI thread;
     * postDelayed runnables bypass handleMessage.
     */
    val handler: Handler = DelayedMessageHandler(Looper.getMainLooper())

    /**
     * Reacts only to what 1001 and casts obj to String without a check, so such a message must
     * carry a String.
     */
    private class DelayedMessageHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1001 -> {
                    val message = msg.obj as String
                    Log.e("Kotlin", "接收通过sendEmptyMessageDelayed()发送过来的消息")
                }
            }
        }
    }

    /**
     * Companion helpers have no fragment instance of their own, so each one that needs it takes
     * the fragment as a parameter.
     */
    companion object {
        /**
         * Publishes the value 3 on EventBus; onCitySelected schedules this 300 ms after requesting
         * weather.
         */
        private fun notifyRefresh() {
            EventBus.onNext(3)
        }

        /**
         * Does nothing when the fragment is detached; the dialog opens on the current selectedDate
         * and reports back through a CalendarModeListener holding the fragment.
         */
        private fun showDatePickerDialog(fragment: EWCalendarFragment, view: View) {
            fragment.activity?.let {
                val dialog = CalendarDialog(it, fragment.selectedDate)
                dialog.listener = CalendarModeListener(fragment)
                dialog.show()
            }
        }

        private fun openPersonalCenter(fragment: EWCalendarFragment, view: View) {
            fragment.requireActivity().openActivity(EWPersonalCenterActivity::class.java, false, null)
        }

        /**
         * The month request is started before the scan, and the scan reads calendarDataList as it
         * stands when the load call returns.
         */
        private fun onCalendarChanged(
            fragment: EWCalendarFragment,
            baseCalendar: BaseCalendar?,
            year: Int,
            month: Int,
            localDate: LocalDate,
            dateChangeBehavior: DateChangeBehavior?
        ) {
            fragment.requireView().findViewById<TextView>(AppR.id.tv_data_selection).text =
                "${year}年${month}月"
            fragment.selectedDate = localDate.toString()
            CalendarDataLoader.loadCalendarData(
                "$year/$month",
                CalendarDataCallback(fragment)
            )

            // Rebuilds each entry's date in LocalDate's form for comparison: yue 3 and ri 7 become
            // "03" and "07", so the string ends "-03-07"; toInt throws on non-numeric values.
            fragment.calendarDataList?.forEach { calendarData ->
                val monthText =
                    calendarData.yue.toInt().let { if (it >= 10) it.toString() else "0$it" }
                val dayText =
                    calendarData.ri.toInt().let { if (it >= 10) it.toString() else "0$it" }
                val formattedDate = "${calendarData.nian}-${monthText}-${dayText}"
                // There is no break, so if several entries match, each runs updateLunarInfo and
                // the last one stays selected.
                if (formattedDate == localDate.toString()) {
                    fragment.selectedCalendarData = calendarData
                    fragment.updateLunarInfo()
                    Log.e(fragment.TAG, "calendarDataDTO::${fragment.selectedCalendarData}")
                }
            }
            Log.d(
                fragment.TAG,
                "setOnCalendarChangedListener:::当前页面选中 $localDate" + "calendarDataList==${fragment.calendarDataList?.size}"
            )

        }

        /**
         * Publishes ChangeHomeTabEvent(5) on EventBus when the weather block is tapped.
         */
        private fun postWeatherClick(view: View) {
            EventBus.onNext(ChangeHomeTabEvent(5))
        }

        private fun openFestivals(fragment: EWCalendarFragment, view: View) {
            EWFestivalsActivity.startActivity(fragment.requireActivity())
        }

        private fun openTodayHistory(fragment: EWCalendarFragment, view: View) {
            EWTodayHistoryActivity.startActivity(fragment.requireActivity())
        }
    }

    override fun initViews() {
        // Work runs on the io scheduler and results are delivered on the main thread, so callbacks
        // can touch views; retry(0) never resubscribes after an error, and apiService!! throws if
        // the client has no service.
        RetrofitClient.apiService!!.getFestivalList().subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(0).subscribe(FestivalSubscriber(FestivalCallback(this)))

        RetrofitClient.apiService!!.getTodayHistory().subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(0).subscribe(TodayHistorySubscriber(TodayHistoryCallback(this)))

        requireView().findViewById<TextView>(AppR.id.tv_data_selection).setOnClickListener {
            showDatePickerDialog(this, it)
        }
        requireView().findViewById<ImageView>(AppR.id.iv_personal_center).setOnClickListener {
            openPersonalCenter(this, it)
        }
        requireView().findViewById<TextView>(AppR.id.tv_which_week).setOnClickListener {
            EWAlmanacActivity.startActivity(requireActivity())
        }

        requireView().findViewById<Miui10Calendar>(AppR.id.miui10Calendar).also {
            it.setCheckMode(CheckModel.SINGLE_DEFAULT_CHECKED)
            (it.calendarPainter as InnerPainter).also { innerPainter ->
                // Marks the configured holiday and workday dates on the calendar
                innerPainter.setLegalHolidayList(AppConfig.holidayList, AppConfig.workdayList)
            }
            // Every date change, whether by paging or by tapping, is handed to onCalendarChanged
            // with the new year, month and day.
            it.setOnCalendarChangedListener { baseCalendar, year, month, localDate, dateChangeBehavior ->
                onCalendarChanged(this, baseCalendar, year, month, localDate, dateChangeBehavior)
            }
        }

        // RefreshEventObserver receives this fragment; keeping the Disposable lets onDestroy stop
        // delivery.
        messageObserver = (EventBus
            .subscribeWith(RefreshEventObserver(this)))

        festivalsAdapter =
            FestivalsAdapter(R.layout.common_remind_list_item_holiday, festivalsList)
        requireView().findViewById<RecyclerView>(AppR.id.mListView).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(AppR.id.mListView).adapter = festivalsAdapter
        requireView().findViewById<TextView>(AppR.id.tv_more).setOnClickListener {
            openFestivals(this, it)
        }

        todayHistoryAdapter =
            TodayHistoryAdapter(R.layout.list_item_today_history, todayHistoryList)
        requireView().findViewById<RecyclerView>(AppR.id.calendar_history_rv).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(AppR.id.calendar_history_rv).adapter =
            todayHistoryAdapter
        requireView().findViewById<TextView>(AppR.id.calendar_history_today_more_txt)
            .setOnClickListener {
                openTodayHistory(this, it)
            }

        // Three branches: permissions granted with location on publishes 1 on EventBus; granted
        // but off opens the location settings; not granted runs a fixed-name city lookup through
        // QWeather with GeoLocationCallback.
        if (EasyPermissions.hasPermissions(activity, *locationPermissions)) {
            if (activity.isLocationEnabled()) {
                EventBus.onNext(1)
            } else {
                activity.jumpToLocationSetting()
            }
        } else {
            QWeather.getGeoCityLookup(
                activity,
                "北京",
                GeoLocationCallback(this, "", true, false)
            )
        }

        requireView().findViewById<RelativeLayout>(AppR.id.calendar_rl_weather_block)
            .setOnClickListener {
                postWeatherClick(it)
            }

        loadFeedAd()
    }

    /**
     * Caches the city with its isCurrent flag, requests current weather for its cityId, then posts
     * notifyRefresh on the main handler after 300 ms.
     */
    fun onCitySelected(it: CityBean, isCurrent: Boolean) {
        Log.e(TAG, "location::" + it.location + "   cityId::" + it.cityId + " ")
        CacheManager.getInstance()
            .saveCity(City(it.cityId, it.cityName, isCurrent, it.location))
        QWeather.getWeatherNow(
            activity,
            it.cityId,
            WeatherNowCallback(this, it.cityId, it.cityName)
        )
        handler.postDelayed({ notifyRefresh() }, 300)
    }

    /**
     * Computes the week number from selectedDate and writes the lunar date and ganzhi/zodiac line
     * from selectedCalendarData; it needs the view to exist, since requireView throws otherwise.
     */
    fun updateLunarInfo() {
        val format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

        try {
            val date: java.util.Date = format.parse(selectedDate)
            val calendar: java.util.Calendar =
                Calendar.getInstance()
            // With Monday first and a 7-day minimum, week 1 is the first full Monday-to-Sunday
            // week, so days before it count in the previous year's last week.
            calendar.setFirstDayOfWeek(java.util.Calendar.MONDAY)
            calendar.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY)
            calendar.setMinimalDaysInFirstWeek(7)
            calendar.time = date

            val weekOfYear = calendar.get(java.util.Calendar.WEEK_OF_YEAR)

            requireView().findViewById<TextView>(AppR.id.tv_which_week).text =
                """第${weekOfYear}周 ${selectedCalendarData?.dddd} 宜忌"""
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        requireView().findViewById<TextView>(AppR.id.tv_lunar_date).text =
            selectedCalendarData?.nYueri

        // Any null field appears as "null" in the result, for example "null年 ".
        val stringBuilder = StringBuilder()
            .append("${selectedCalendarData?.gzNian}年 ")
            .append("${selectedCalendarData?.gzYue}月 ")
            .append("${selectedCalendarData?.gzRi}日 ")
            .append("[属${selectedCalendarData?.shengxiao}]")
        requireView().findViewById<TextView>(AppR.id.tv_zodiac).text = stringBuilder.toString()
    }

    /**
     * Runs only when AppConfig.isNetworkEnabled is true and the fragment is attached;
     * initPreloading is called right after init.
     */
    fun loadFeedAd() {
        if (AppConfig.isNetworkEnabled) {
            activity?.let {
                GMFeedSimpleAdOneUtils.init(
                    it,
                    object : GMFeedSimpleAdOneUtils.GirdMenuStateListener {
                        override fun onSuccess() {
                            // The success callback can arrive after the view is gone; checking
                            // view first keeps requireView from throwing.
                            if (view?.findViewById<FrameLayout>(AppR.id.feed_container_one) != null) {
                                requireView().findViewById<FrameLayout>(AppR.id.feed_container_one)
                                    .visibility = View.VISIBLE
                                GMFeedSimpleAdOneUtils.showAd(
                                    requireView().findViewById<FrameLayout>(AppR.id.feed_container_one),
                                    it
                                )
                            }
                        }

                        override fun onError() {
                        }

                    },
                )
                GMFeedSimpleAdOneUtils.initPreloading()
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_calendar
    }

    /**
     * Returns null when no view exists, instead of throwing like requireView.
     */
    fun findCachedViewById(viewId: Int): View? = view?.findViewById(viewId)

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here ends the EventBus subscription so RefreshEventObserver stops receiving
        // events for this fragment.
        messageObserver?.dispose()
    }

    override fun onResume() {
        // Shows or hides feed_container_home according to the network flag on every resume; the
        // null-checked lookups do nothing when the view or container is absent.
        if (AppConfig.isNetworkEnabled) {
            view?.findViewById<FrameLayout>(AppR.id.feed_container_home)
                ?.let { frameLayout ->
                    frameLayout.visibility = View.VISIBLE
                }

        } else {
            view?.findViewById<FrameLayout>(AppR.id.feed_container_home)
                ?.let { frameLayout ->
                    frameLayout.visibility = View.GONE
                }
        }
        super.onResume()
    }

}
