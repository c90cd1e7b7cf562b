/*
 * Shows a list of cities in a RecyclerView that the user can reorder and delete from. Drag
 * progress arrives through StateCallback: onProgress moves the item within data and animates the
 * move, and onFinish hands the reordered list to onDataChanged. Delete taps go to listener, which
 * decides what to remove.
 */
package com.altevik.weather.adapter

import app.cache.entity.City
import app.weather.ui.click.ItemClickListener
import app.weather.ui.click.StateCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.juzhang.exactly.weather.R
import java.util.Collections

/**
 * At runtime, data must support element replacement, because onProgress writes through it with
 * Collections.swap.
 */
class CityManagerAdapter(
    val data: List<City>,
    var onDataChanged: ((List<City>) -> Unit)?
) : RecyclerView.Adapter<CityManagerAdapter.ViewHolder>(), StateCallback {
    var listener:OnDeleteListener? = null

    interface OnDeleteListener {
        fun onDelete(position: Int)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val city:City = data[holder.adapterPosition]
        holder.tvCity.setText(city.cityName)
        // adapterPosition is read at tap time, so it reflects rows moved since binding.
        holder.ivDelete.setOnClickListener(View.OnClickListener {  listener?.onDelete(holder.adapterPosition) })
        holder.itemView.setOnClickListener(ItemClickListener.instance)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_city_manager, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int =  data.size

    class ViewHolder(val root:View) : RecyclerView.ViewHolder(root){
        var tvCity:TextView = root.findViewById(R.id.tvItemCity)
        var ivDelete: ImageView = root.findViewById(R.id.tvDelete)
    }

    /**
     * Adjacent swaps move the item one slot at a time: for from 1 and to 3, the swaps are (1,2)
     * then (2,3), so the dragged item ends at 3.
     */
    override fun onProgress(from: Int, to: Int) {
        if (from < to)
            for (i in from until to) {
                Collections.swap(data, i, i + 1)
            }
        else for (i in from downTo to + 1) {
            Collections.swap(data, i, i - 1)
        }

        // 通知列表数据变化
        notifyItemMoved(from, to)
    }

    override fun onFinish() {
        onDataChanged?.invoke(data)
    }
}
