/*
 * Binds each daily forecast to one column and sizes that column's temperature bar against a scale
 * shared by the whole adapter. The caller must set lowestTemp and highestTemp before binding,
 * because both start at 0.
 */
package com.altevik.weather.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.altevik.weather.widget.plugin.PluginImageView
import com.juzhang.exactly.weather.R
import com.qweather.sdk.bean.weather.WeatherDailyBean

/**
 * The daily forecast as columns: date, icon, highest temperature, a bar from the highest to the
 * lowest temperature on the scale [lowestTemp]..[highestTemp], lowest temperature.
 */
class Forecast15dAdapter(
    private val context: Context,
    private val list: ArrayList<WeatherDailyBean.DailyBean>
) : RecyclerView.Adapter<Forecast15dAdapter.ViewHolder>() {

    /**
     * The ends of the scale in whole degrees; when both are equal the range falls back to 1.
     */
    var lowestTemp = 0
    var highestTemp = 0

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvDay: TextView = view.findViewById(R.id.tv_forecast_day)
        val ivIcon: PluginImageView = view.findViewById(R.id.iv_forecast_icon)
        val tvMax: TextView = view.findViewById(R.id.tv_forecast_temp)
        val bar: View = view.findViewById(R.id.v_forecast_bar)
        val tvMin: TextView = view.findViewById(R.id.tv_forecast_temp_min)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_forecast15d, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val daily = list[position]
        // fxDate is yyyy-MM-dd; the placeholder days have none.
        holder.tvDay.text = daily.fxDate?.substring(5) ?: ""
        holder.ivIcon.setImageResourceName(daily.iconDay)
        holder.tvMax.text = "${daily.tempMax}°"
        holder.tvMin.text = "${daily.tempMin}°"
        // The bar's parent needs a fixed pixel height in its layout params, because track is that
        // height.
        val track = (holder.bar.parent as View).layoutParams.height
        // At least 1, so equal ends never divide by zero.
        val range = maxOf(1, highestTemp - lowestTemp)
        val params = holder.bar.layoutParams as FrameLayout.LayoutParams
        // Example: scale 10..30, track 200 and tempMax 25 give a top margin of 5*200/20 = 50.
        // coerceIn keeps a day outside the scale inside the track.
        params.topMargin = ((highestTemp - daily.tempMax.toInt()) * track / range).coerceIn(0, track)
        // The same day with tempMin 15 gets a height of 10*200/20 = 100. The floor of 4 px keeps a
        // day with equal temperatures visible. Both temperatures are strings parsed with toInt.
        params.height = maxOf(4, (daily.tempMax.toInt() - daily.tempMin.toInt()) * track / range)
        holder.bar.layoutParams = params
    }
}
