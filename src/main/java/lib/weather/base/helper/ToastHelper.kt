package lib.weather.base.helper

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast

/**
 * A toast showing the given layout.
 */
class ToastHelper(context: Context, layoutRes: Int) {
    @JvmField
    val toast: Toast = Toast(context)

    init {
        @Suppress("DEPRECATION")
        toast.view = LayoutInflater.from(context).inflate(layoutRes, null)
        toast.duration = Toast.LENGTH_SHORT
    }

    fun cancel() {
        toast.cancel()
    }
}
