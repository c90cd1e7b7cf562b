/*
 * BaseQuickAdapter that binds each ResultDTO's year and title into the row layout given at
 * construction. That layout must contain item_year and item_title.
 */
package com.altevik.weather.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.juzhang.exactly.weather.R
import com.altevik.weather.bean.TodayHistoryBean

/**
 * 历史上的今天: one row per event, its year and title.
 */
class TodayHistoryAdapter(layoutResId: Int, list: MutableList<TodayHistoryBean.ResultDTO>?) :
    BaseQuickAdapter<TodayHistoryBean.ResultDTO, BaseViewHolder>(layoutResId, list) {
    /**
     * Sets both text fields on every bind, so a recycled row keeps nothing from its previous item.
     */
    override fun convert(holder: BaseViewHolder, item: TodayHistoryBean.ResultDTO) {
        holder.setText(R.id.item_year, item.year)
        holder.setText(R.id.item_title, item.title)
    }
}
