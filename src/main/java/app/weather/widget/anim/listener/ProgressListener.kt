/*
 * Single-method callback that receives an integer progress value through update.
 */
package app.weather.widget.anim.listener

interface ProgressListener {
    fun update(value: Int)
}
