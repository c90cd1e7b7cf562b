package app.effect.weather.drawable

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * Base of the weather effects: [images] drawn over the page while [progress] runs from 0 to 1 and
 * repeats. Like the rain effect it starts once it has bounds.
 */
abstract class EffectDrawable(vararg val images: Drawable) : Drawable(), Animatable {

    protected var progress = 0f

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 8000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidateSelf()
        }
    }

    /** Draws this image at its own size, centred on (x, y). */
    protected fun Drawable.drawAt(canvas: Canvas, x: Float, y: Float) {
        setBounds((x - intrinsicWidth / 2).toInt(), (y - intrinsicHeight / 2).toInt(),
            (x + intrinsicWidth / 2).toInt(), (y + intrinsicHeight / 2).toInt())
        draw(canvas)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        start()
    }

    override fun start() {
        if (!animator.isStarted) animator.start()
    }

    override fun stop() {
        animator.cancel()
    }

    override fun isRunning(): Boolean = animator.isRunning

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
