/*
 * Animated loading icon: a spinning sun with a cloud painted over it. onBoundsChange sizes both
 * drawables around an origin that draw shifts to offset, and only the sun is rotated. start
 * launches a main-thread coroutine loop that advances rotation and invalidates; stop cancels it.
 */
package app.weather.widget.anim

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoadingDrawable(sun: Drawable, cloud: Drawable) : Drawable(), Animatable {

    private val sunDrawable = sun
    private val cloudDrawable = cloud
    private var rotation = 0f
    private var offset = 0

    private var scope: CoroutineScope? = null

    override fun draw(canvas: Canvas) {
        // Moves the origin to the sun's centre, so the rotate below turns it in place. The outer
        // save and the last restore leave the canvas as it came.
        canvas.save()
        canvas.translate(offset.toFloat(), offset.toFloat())
        canvas.save()
        canvas.rotate(rotation)
        sunDrawable.draw(canvas)
        canvas.restore()
        cloudDrawable.draw(canvas)
        canvas.restore()

    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // Two fifths of the width in integer math; width 100 gives offset 40, so the sun spans
        // -40..40 around the shifted origin.
        offset = (bounds.right - bounds.left) * 2 / 5
        sunDrawable.setBounds(-offset, -offset, offset, offset)

        // The cloud begins at the sun's centre line; with offset 40 it spans -40..60 across and
        // 0..60 down.
        cloudDrawable.setBounds(-offset, 0, offset * 3 / 2, offset * 3 / 2)
    }

    override fun isRunning(): Boolean {
        return scope?.isActive ?: false
    }

    override fun start() {
        // A non-null scope means a loop is already running, so repeated start calls launch no
        // second loop.
        if (scope == null) {
            scope = CoroutineScope(Job() + Dispatchers.Main)
            scope?.launch {
                // Turn the sun by 4 degrees every 20 ms until the scope is cancelled
                while (isActive) {
                    // Only the wait runs off the main thread; rotation and invalidateSelf run on
                    // Main.
                    withContext(Dispatchers.Default) { delay(20L) }
                    rotation += 4
                    // After 360 the next step gives 364, which resets to 0 before the redraw.
                    if (rotation > 360f) {
                        rotation = 0f
                    }
                    invalidateSelf()
                }
            }
        }
    }

    override fun stop() {
        scope?.cancel()
        // Nulling lets a later start build a fresh scope, because a cancelled one cannot launch
        // again.
        scope = null
    }

}
