/*
 * Callback contract for reporting progress as loaded and total sizes, and a finish signal.
 */
package app.weather.ui.click

interface StateCallback {
    fun onProgress(loadedSize: Int, totalSize: Int)

    fun onFinish()
}
