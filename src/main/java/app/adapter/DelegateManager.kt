/*
 * Holds a SparseArray of ItemViewDelegate instances under int keys.
 */
package app.adapter

import android.util.SparseArray

class DelegateManager<T> {

    @JvmField
    var delegates = SparseArray<ItemViewDelegate<T>>()

}
