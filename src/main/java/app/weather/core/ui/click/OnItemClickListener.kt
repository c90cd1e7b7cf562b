/*
 * Item-click callback that gives the row's position and its typed item.
 */
package app.weather.core.ui.click

interface OnItemClickListener<T> {
    fun onItemClick(position: Int, item: T)
}
