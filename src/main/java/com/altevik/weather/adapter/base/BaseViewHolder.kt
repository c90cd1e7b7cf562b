/*
 * Wraps one row view and caches its child views by id, so repeated binds skip findViewById. The
 * setters return the holder so calls can be chained.
 */
package com.altevik.weather.adapter.base

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(context: Context, itemView: View, viewGroup: ViewGroup) : RecyclerView.ViewHolder(itemView) {

    private val views: SparseArray<View> = SparseArray()

    /**
     * The first lookup of an id searches itemView and stores the result, and later lookups hit the
     * cache. An id that is not in itemView throws.
     */
    fun <T : View> findView(id: Int): T {
        return views.get(id) as? T ?: itemView.findViewById<T>(id)!!.also {
            views.put(id, it)
        }
    }

    fun setImageResource(id: Int, resId: Int): BaseViewHolder {
        val imageView: ImageView = findView(id)
        imageView.setImageResource(resId)
        return this
    }

    fun setText(id: Int, str: String): BaseViewHolder {
        val textView: TextView = findView(id)
        textView.text = str
        return this
    }
}
