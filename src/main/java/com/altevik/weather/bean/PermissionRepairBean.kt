package com.altevik.weather.bean

/**
 * One row of the permission-repair list (AdapterPermissionRepair): icon, title, subtitle, and
 * show = 0 for the first of the row's two state marks.
 */
class PermissionRepairBean(
    private val icon: Int,
    private val title: String,
    private val subtitle: String,
    private val show: Int
) {
    fun getIcon(): Int = icon

    fun getTitle(): String = title

    fun getSubtitle(): String = subtitle

    fun isShow(): Int = show
}
