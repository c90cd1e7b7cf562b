// Stands in for easyadapter's com.lxj.easyadapter.ViewHolder (li-xiaojun easy-adapter library): the
// RecyclerView view holder type ItemViewDelegate takes.
package com.lxj.easyadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
