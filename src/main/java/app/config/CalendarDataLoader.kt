/*
 * Serves one month of calendar data, either from a single JSON map cached in PrefsHelper under
 * "calendar_year_month_day_data" or from the network. loadCalendarData reads and parses that map.
 * On a hit it calls the listener at once; on a miss it hands the parsed map to fetchCalendarData.
 * fetchCalendarData adds the new month and writes the whole map back, then calls the listener on
 * the main thread. The listener hears only of successes, never of failures.
 */
package app.config

import android.text.TextUtils
import android.util.Log
import app.net.ResponseObserver
import app.net.RetrofitClient
import com.google.gson.Gson
import com.altevik.weather.bean.EWCalendarDataBean
import com.altevik.weather.bean.ResponseBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * @Description 获取日历的数据，按月份请求并缓存网络数据
 */
object CalendarDataLoader {
    /**
     * yearMonth must be a "year/month" string, because it keys the cache map and is split into
     * request parameters. All fetched months share one JSON entry in preferences.
     */
    fun loadCalendarData(yearMonth: String, listener: Callback2) {
        //缓存的JSON
        val calendarYearMonthDayData = PrefsHelper.getInstance().getString("calendar_year_month_day_data")

        //无缓存JSON信息，则请求网络数据
        if (TextUtils.isEmpty(calendarYearMonthDayData)) {
            // An empty map is passed in, so the fetched month becomes the first cached entry.
            fetchCalendarData(yearMonth, listener, HashMap())
        } else {
            //有缓存JSON信息，则转换为EWCalendarDataBean
            // If parsing throws, the map stays empty, so the month is fetched again and the cache
            // rewritten.
            var cachedMonths = HashMap<String, EWCalendarDataBean>()
            try {
                // Gson needs the full generic map type, which CalendarMapTypeToken supplies, to
                // build EWCalendarDataBean values instead of generic maps.
                cachedMonths = Gson().fromJson(calendarYearMonthDayData, CalendarMapTypeToken().type)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //缓存的结果中有该月信息
            if (cachedMonths.containsKey(yearMonth)) {
                //缓存的结果中有该月信息
                val calendarDataBean = cachedMonths[yearMonth]
                // If the stored value for this month is null, the listener is not called at all.
                calendarDataBean?.let {
                    listener.onSuccess(calendarDataBean)
                }
            } else {
                //缓存的结果中无该月信息
                fetchCalendarData(yearMonth, listener, cachedMonths)
            }
        }
    }


    /**
     * 真实请求网络数据的方法
     */
    fun fetchCalendarData(
        yearMonth: String,
        listener: Callback2,
        cachedMonths: HashMap<String, EWCalendarDataBean>
    ) {

        val map: MutableMap<String, String> = HashMap()
        // A yearMonth without "/" splits into one element, so split[1] throws
        // IndexOutOfBoundsException.
        val split = yearMonth.split("/")
        map["year"] = split[0]
        map["month"] = split[1]
        // The !! throws NullPointerException if apiService is still null.
        RetrofitClient.apiService!!.getCalendarData(map)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(0)
            .subscribe(object : ResponseObserver<EWCalendarDataBean>() {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(ewCalendarDataBeanResponseBase: ResponseBase<EWCalendarDataBean>) {
                    super.onNext(ewCalendarDataBeanResponseBase)

                    // Any other code neither updates the cache nor calls the listener.
                    if (ewCalendarDataBeanResponseBase.code == 200) {
                        val data = ewCalendarDataBeanResponseBase.data

                        //保存数据
                        val gson = Gson()
                        // The map passed in is changed in place, so months cached earlier are
                        // written back together with the new one and the stored JSON grows by one
                        // month per fetch.
                        cachedMonths[yearMonth] = data

                        val json = gson.toJson(cachedMonths)
                        Log.d("response：", "$json")
                        PrefsHelper.getInstance().putString(
                            "calendar_year_month_day_data",
                            json
                        )

                        //回调数据
                        listener.onSuccess(data)
                    }
                }

                // Errors reach only the base class's onError; the listener is not told.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onComplete() {}
            })
    }

    interface Callback2 {
        fun onSuccess(result: Any)
    }
}
