/*
 * Fills one festival row with the month-day text, the Chinese weekday, the name and full date, and
 * a count of days from today shown in red. Dates come from the ymd field as yyyy-MM-dd, and both
 * dates are compared at midnight, so the count is in whole days.
 */
package com.altevik.weather.adapter

import android.text.Html
import android.text.format.DateUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.juzhang.exactly.weather.R
import com.altevik.weather.bean.FestivalsBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class FestivalsAdapter(layoutResId: Int, list: List<*>?) :
    BaseQuickAdapter<FestivalsBean.FestivalVOListDTO?, BaseViewHolder>(
        layoutResId,
        list as MutableList<FestivalsBean.FestivalVOListDTO?>?
    ) {
    override fun convert(holder: BaseViewHolder, item: FestivalsBean.FestivalVOListDTO?) {
        val itemDate = holder.getView<TextView>(R.id.item_date)
        itemDate.text = item?.md
        val itemWeek = holder.getView<TextView>(R.id.item_week)
        val ymd = item?.ymd
        // A new formatter is built on each bind; it and Calendar.getInstance() both use the
        // device's default locale and time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val calendar = Calendar.getInstance()
        try {
            // If ymd is missing or does not parse, the calendar keeps the current date, and the
            // weekday shown is today's.
            calendar.setTime(sdf.parse(ymd))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Exactly one of the seven checks matches and appends the day's character to the prefix,
        // so a Wednesday gives 周三.
        var week1 = "周"
        if (calendar[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {
            week1 += "日"
        }
        if (calendar[Calendar.DAY_OF_WEEK] == Calendar.MONDAY) {
            week1 += "一"
        }
        if (calendar[Calendar.DAY_OF_WEEK] == Calendar.TUESDAY) {
            week1 += "二"
        }
        if (calendar[Calendar.DAY_OF_WEEK] == Calendar.WEDNESDAY) {
            week1 += "三"
        }
        if (calendar[Calendar.DAY_OF_WEEK] == Calendar.THURSDAY) {
            week1 += "四"
        }
        if (calendar[Calendar.DAY_OF_WEEK] == Calendar.FRIDAY) {
            week1 += "五"
        }
        if (calendar[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY) {
            week1 += "六"
        }
        itemWeek.text = week1
        val itemName = holder.getView<TextView>(R.id.item_name)
        itemName.text = item?.name
        val itemTxt = holder.getView<TextView>(R.id.item_txt)
        itemTxt.text = item?.ymd
        var today: Date? = null
        var festivalDate: Date? = null
        try {
            // Formatting the current time and parsing it back drops the time of day, leaving
            // today's date at midnight.
            today = sdf.parse(sdf.format(Date(System.currentTimeMillis())))
            festivalDate = sdf.parse(item?.ymd)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val itemIntervalDay = holder.getView<TextView>(R.id.item_interval_day)
        val bef = Calendar.getInstance()
        bef.setTime(today)
        bef[Calendar.HOUR_OF_DAY] = 0
        bef[Calendar.MINUTE] = 0
        bef[Calendar.SECOND] = 0
        bef[Calendar.MILLISECOND] = 0
        val aft = Calendar.getInstance()
        // Like the weekday, a missing or unreadable ymd counts from today.
        aft.setTime(festivalDate ?: today)
        aft[Calendar.HOUR_OF_DAY] = 0
        aft[Calendar.MINUTE] = 0
        aft[Calendar.SECOND] = 0
        aft[Calendar.MILLISECOND] = 0
        val diffMillis = aft.time.time - bef.time.time
        // Both dates are cut to midnight, so the difference is whole days of 86,400,000 ms, give or
        // take a daylight-saving hour, which the rounding absorbs. For example, 259,200,000 ms gives
        // 3. Past festivals give a negative count.
        val days = Math.round(diffMillis.toDouble() / DateUtils.DAY_IN_MILLIS)
        // fromHtml turns the font tag into a red span around the number, so a festival three days
        // away reads 距离3天 with the 3 in red.
        val formatStr = "距离<font color = \"#FF0000\">" + days.toInt() + "</font>天"
        itemIntervalDay.text = Html.fromHtml(formatStr)
    }
}
