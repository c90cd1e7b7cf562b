/*
 * Animates light rain by drawing the supplied drop drawables at moving positions. onBoundsChange
 * scatters the drops at random and starts the animator. Each animator frame, updateDrops moves
 * every drop down by its speed, sends drops that have fallen off the bottom back to the top, and
 * requests a redraw. start() does nothing, so the animation begins only on a bounds change. stop()
 * cancels the animator.
 */
package rain

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateInterpolator
import app.util.Logger
import rain.drop.Raindrop
import java.util.Random

/**
 * @description 模拟小雨效果
 */
class DrizzleDrawable : Drawable, Animatable {
    private var animator: ValueAnimator? = null

    private val random = Random()

    var width = 0
    var height = 0
    private val rains: Array<out Drawable>
    private var dropCount = 60
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)

    val type: Int //雨滴类型

    /**
     * Property initializers, including dropSpeed below, run before this body, so these values
     * stick. Any type other than 0, 1 or 2 keeps 60 drops and speed 10.
     */
    constructor(type: Int, vararg rains: Drawable) {
        this.type = type
        this.rains = rains

        paint.color = Color.WHITE

        when (type) {
            0 -> {
                //小雨
                dropCount = 50
                dropSpeed = 4
            }
            1 -> {
                //中雨
                dropCount = 65
                dropSpeed = 6
            }
            2 -> {
                //大雨
                dropCount = 80
                dropSpeed = 8
            }
        }

        // The animated value itself is never read. The animator only serves as a frame tick, so
        // speed means pixels per frame and the interpolator has no effect on motion.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateInterpolator()
            addUpdateListener { updateDrops(it) }
        }

    }

    private var dropSpeed = 10 //雨滴速度

    private val raindrops = ArrayList<Raindrop>()

    private fun updateDrops(va: ValueAnimator) {
        raindrops.forEach {
            it.y += it.speed
            // y is a drop's bottom edge, so a drop is recycled only once its top edge has passed
            // the bottom of the bounds.
            if (it.y > rains[it.type].intrinsicHeight + height) {
                it.y = 0f
                // This gives a speed from dropSpeed to twice dropSpeed; for type 0 that is 4 to 8
                // pixels per frame.
                it.speed = random.nextInt(dropSpeed + 1) + dropSpeed
                it.type = random.nextInt(rains.size)
            }
        }
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        raindrops.forEach {
            val rain = rains[it.type]
            rain.apply {
                // Centres the drawable horizontally on x with its bottom at y; a drop 10 wide at
                // x=100 spans 95 to 105.
                setBounds(
                    (it.x - rain.intrinsicWidth / 2).toInt(),
                    (it.y - rain.intrinsicHeight).toInt(),
                    (it.x + rain.intrinsicWidth / 2).toInt(),
                    it.y.toInt()
                )
                draw(canvas)
            }
        }
    }

    override fun isRunning(): Boolean {
        return animator?.isRunning ?: false
    }

    override fun start() {
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        width = bounds.right - bounds.left
        height = bounds.bottom - bounds.top

        // Each bounds change replaces the drops. nextInt throws on a non-positive bound, so empty
        // bounds or an empty rains array fail here.
        raindrops.clear()
        for (i in 0 until dropCount) {
            var x = random.nextInt(width).toFloat()
            var y = random.nextInt(height).toFloat()
            val raindrop = Raindrop(
                x,
                y,
                (random.nextInt(dropSpeed + 1) + dropSpeed),
                random.nextInt(rains.size)
            )

            raindrops.add(raindrop)
        }

        animator?.start()
    }

    override fun stop() {
        animator?.removeAllListeners()
        animator?.cancel()
        Logger.INSTANCE.log("Effect Rain Drawable cancel ---------------------------> ")
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    /**
     * Reporting TRANSLUCENT tells callers that the content behind this drawable stays visible.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

}
