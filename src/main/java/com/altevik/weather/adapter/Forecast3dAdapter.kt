/*
 * Shows up to three rows from the start of the daily list, each labelled by its position from a
 * fixed array.
 */
package com.altevik.weather.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.altevik.weather.widget.plugin.PluginImageView
import com.juzhang.exactly.weather.R
import com.qweather.sdk.bean.weather.WeatherDailyBean

/**
 * The first three days of the daily forecast: day, icon, condition and temperature range.
 */
class Forecast3dAdapter(
    private val context: Context,
    private val list: ArrayList<WeatherDailyBean.DailyBean>
) : RecyclerView.Adapter<Forecast3dAdapter.ViewHolder>() {

    /**
     * Labels by position; their count also caps the number of rows.
     */
    private val days = arrayOf("今天", "明天", "后天")

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvDay: TextView = view.findViewById(R.id.tv_forecast_day)
        val ivIcon: PluginImageView = view.findViewById(R.id.iv_forecast_icon)
        val tvText: TextView = view.findViewById(R.id.tv_forecast_text)
        val tvTemp: TextView = view.findViewById(R.id.tv_forecast_temp)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_forecast3d, parent, false))

    /**
     * Keeps position valid for both arrays: a 2-day list shows 2 rows, and a 15-day list shows 3.
     */
    override fun getItemCount(): Int = minOf(days.size, list.size)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val daily = list[position]
        holder.tvDay.text = days[position]
        holder.ivIcon.setImageResourceName(daily.iconDay)
        holder.tvText.text = daily.textDay
        // Reads as min~max, e.g. 12~20°C.
        holder.tvTemp.text = "${daily.tempMin}~${daily.tempMax}°C"
    }
}
