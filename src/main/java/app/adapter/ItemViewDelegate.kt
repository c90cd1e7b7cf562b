/*
 * Contract for one item layout: it claims matching items and binds them to a ViewHolder.
 */
package app.adapter

import com.lxj.easyadapter.ViewHolder

interface ItemViewDelegate<T> {
    fun isForViewType(item: T, position: Int): Boolean

    fun convert(holder: ViewHolder, item: T, position: Int)

    val layoutId: Int

    /**
     * The default body is empty, so payload updates are ignored unless this is overridden.
     */
    fun convertWithPayloads(holder: ViewHolder, item: T, position: Int, payloads: List<Any>?) {
    }
}
