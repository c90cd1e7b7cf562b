/*
 * Binds permission-repair items to rows through the shared BaseAdapter. Each row gets an icon, a
 * title and a subtitle, and the item's isShow() value chooses which of two views is visible.
 */
package com.altevik.weather.adapter

import android.content.Context
import android.view.View
import com.juzhang.exactly.weather.R
import com.altevik.weather.adapter.base.BaseAdapter
import com.altevik.weather.adapter.base.BaseViewHolder
import com.altevik.weather.bean.PermissionRepairBean

class AdapterPermissionRepair(context: Context, items: List<PermissionRepairBean>) :
    BaseAdapter<PermissionRepairBean>(context, 0, items) {

    override fun convert(holder: BaseViewHolder, item: PermissionRepairBean) {
        holder.setImageResource(R.id.afz, item.getIcon())
        holder.setText(
            R.id.fi, item.getTitle()
        )

        holder.setText(
            R.id.wb, item.getSubtitle()
        )
        // Exactly one of the two views is shown: a70 when isShow() is 0, and aj_ for any other
        // value.
        if (item.isShow() == 0) {
            holder.findView<View>(R.id.a70).visibility = View.VISIBLE
            holder.findView<View>(R.id.aj_).visibility = View.GONE
        } else {
            holder.findView<View>(R.id.a70).visibility = View.GONE
            holder.findView<View>(R.id.aj_).visibility = View.VISIBLE
        }
    }
}
