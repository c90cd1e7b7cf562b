/*
 * Shows almanac details for one selected day, starting from today, which the user changes by a day
 * at a time with the arrow buttons or picks in a calendar dialog. Every date change ends in
 * refreshDateViews, which asks CalendarDataLoader for that month's data through a callback and
 * fills the date, lunar date and era views directly. Views are found through findCachedView, whose
 * cache is emptied in clearViews and onDestroyView. initViews subscribes an AlmanacRefreshObserver
 * to EventBus.events, and onDestroyView disposes it.
 */
package com.altevik.weather.view.fragment

import app.config.AdConfig
import app.config.AppConfig
import app.config.CalendarDataLoader
import app.config.EventBus
import app.config.StringChecker
import app.ui.callback.AlmanacAdListener
import app.ui.callback.AlmanacRefreshObserver
import app.ui.callback.CalendarDateCallback
import app.ui.callback.CalendarLoadCallback
import app.ui.dialog.CalendarDialog
import date.core.util.DateParser
import lib.device.util.DeviceUtils

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils
import com.juzhang.exactly.weather.R
import com.altevik.weather.base.BaseFragment
import com.altevik.weather.bean.EWCalendarDataBean

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

class EWAlmanacFragment : BaseFragment() {
    val TAG = "AlmanacFragment"


    override fun getLayoutId(): Int
        = R.layout.fragment_almanac

    var almanacData: EWCalendarDataBean.DataDTO? = null
    var dataList: List<EWCalendarDataBean.DataDTO>? = null
    /**
     * Maps a view id to the view found for it; entries point into the current view hierarchy, so
     * the map must be emptied whenever that hierarchy goes away.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Expected as year, month and day joined by "-", since shiftDate parses it as yyyy-MM-dd and
     * refreshDateViews reads its first two parts.
     */
    var selectedDate: String = ""

    private var refreshObserver: AlmanacRefreshObserver? = null


    override fun initViews() {
        val todayDate: String = StringChecker.getFormatedDateTime(System.currentTimeMillis())
        selectedDate = todayDate
        refreshDateViews()
        Log.e(TAG,"todayDate::${selectedDate}")
        findCachedView<TextView>(R.id.tv_data_selection)!!.setOnClickListener(this::onSelectDateClick)
        findCachedView<ImageView>(R.id.iv_reduce_data)!!.setOnClickListener(this::onPrevDayClick)
        findCachedView<ImageView>(R.id.iv_add_data)!!.setOnClickListener(this::onNextDayClick)
        // Kept so onDestroyView can dispose it; each call of initViews makes a fresh subscription.
        refreshObserver = EventBus.events.subscribeWith(AlmanacRefreshObserver(this))
    }



    override fun clearViews() {
        viewCache.clear()
    }

    private fun onSelectDateClick(v: View) {
        CalendarDialog(requireContext(), selectedDate).apply {
            listener = CalendarDateCallback(this@EWAlmanacFragment)
        }.show()
    }

    /**
     * Calendar.add carries over month and year bounds, so the last day of a month with delta 1
     * gives the first day of the next month. An unparsable input gives an empty string.
     */
    fun shiftDate(dateString: String?, delta: Int): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        try {
            val date = dateFormat.parse(dateString)
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.add(Calendar.DATE, delta)
            return dateFormat.format(calendar.time)
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
    }

    private fun onPrevDayClick(v: View) {
        selectedDate = shiftDate(selectedDate, -1)
        refreshDateViews()
    }

    private fun onNextDayClick(v: View) {
        selectedDate = shiftDate(selectedDate, 1)
        refreshDateViews()
    }

    fun refreshDateViews() {
        val arr = selectedDate.split("-")
        // The month key is the year and month parts joined by a slash; the loaded data comes back
        // through CalendarLoadCallback rather than being applied here.
        CalendarDataLoader.loadCalendarData(arr[0] + "/" + arr[1], CalendarLoadCallback(this))
        findCachedView<TextView>(R.id.tv_data_selection)!!.text = selectedDate
        val date = DateParser.parseDate(selectedDate)
        val lunar = DeviceUtils.toLunar(date)
        val lunarDetail = lunar.detail
        findCachedView<TextView>(R.id.tv_lunar_date)!!.text = "${lunarDetail.monthName}${lunarDetail.dayName}"
        // The era row is shown only when the lunar result has a non-empty era; otherwise its whole
        // container is hidden.
        if (!TextUtils.isEmpty(lunar.chineseEra)) {
            findCachedView<LinearLayout>(R.id.ll_chinese_era_bg)!!.visibility = View.VISIBLE
            findCachedView<TextView>(R.id.tv_chinese_era)!!.text = lunar.chineseEra
        } else findCachedView<LinearLayout>(R.id.ll_chinese_era_bg)!!.visibility = View.GONE
    }

    fun initFeedAd() {
        // Skip loading when ads are enabled but the network flag is off
        if (AdConfig.isAdEnabled() && !AppConfig.isNetworkEnabled) {
            return
        }
        // Stops when the fragment has no activity, because the ad utilities are set up with the
        // activity.
        val activity = this.activity ?: return
        GMFeedSimpleAdTwoUtils.init(activity, AlmanacAdListener(this,activity))
        GMFeedSimpleAdTwoUtils.initPreloading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the hierarchy being destroyed, so keeping them would hand out
        // stale views to the next one.
        viewCache.clear()
        // The next view's initViews subscribes again.
        refreshObserver?.dispose()
    }

    /** Looks up a view by id, caching found views; returns null when absent. */
    fun <T : View> findCachedView(viewId: Int): T? {
        var view = viewCache[viewId] as T?
        if (view == null) {
            // This gives null when the fragment has no view or the layout lacks the id. Only found
            // views are cached, so a failed lookup is retried on the next call.
            view = this.view?.findViewById(viewId)
            if (view != null) viewCache[viewId] = view
        }
        return view
    }

}
