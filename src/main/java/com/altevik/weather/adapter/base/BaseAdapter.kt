/*
 * Binds a list of items into one inflated layout per row for a RecyclerView and reports row taps
 * to an optional listener. Subclasses fill each row through convert. onBindViewHolder stores the
 * row position in the row view's tag, and onClick reads that tag back to pass the listener both
 * the position and its item.
 */
package com.altevik.weather.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.weather.core.ui.click.OnItemClickListener

abstract class BaseAdapter<T>(
    val context: Context,
    @LayoutRes private val layoutId: Int,
    var items: List<T>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    private var listener: OnItemClickListener<T>? = null

    abstract fun convert(holder: BaseViewHolder, item: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    /**
     * Open so subclasses can supply their own holder. The default inflates layoutId without
     * attaching it, and RecyclerView adds the view itself.
     */
    open fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return BaseViewHolder(context, view, parent)
    }

    fun setListener(listener: OnItemClickListener<T>) {
        this.listener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseHolder = holder as BaseViewHolder
        baseHolder.itemView.tag = position
        // The adapter is the click handler for every row, so the tag set above is the only thing
        // that tells onClick which row was tapped.
        baseHolder.itemView.setOnClickListener(this)
        convert(baseHolder, items[position])
    }

    override fun onClick(view: View) {
        val position = view.tag as Int
        listener?.onItemClick(position, items[position])
    }
}
