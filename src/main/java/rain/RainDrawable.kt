/*
 * Draws animated rain from the supplied drop drawables, using faster speeds than the drizzle
 * effect. onBoundsChange places dropCount drops at random points and starts an endless animator.
 * Each animator update advances every drop by its own speed, recycles drops that have fallen past
 * the bottom, and invalidates. draw then paints each drop's drawable. start() is empty, and stop()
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
 * @description 模拟雨滴效果
 */
class RainDrawable : Drawable, Animatable {
    private var animator: ValueAnimator? = null

    private val random = Random()

    var width = 0
    var height = 0
    private val rains: Array<out Drawable>
    private var dropCount = 60
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)

    val type: Int //雨滴类型 0=小、1=中、2=大

    /**
     * Property initializers such as dropSpeed run before this body, so the per-type values take
     * effect. Types outside 0 to 2 keep the defaults of 60 drops at speed 10.
     */
    constructor(type: Int, vararg rains: Drawable) {
        this.type = type
        this.rains = rains

        paint.color = Color.WHITE

        when (type) {
            0 -> {
                //小雨
                dropCount = 50
                dropSpeed = 10
            }
            1 -> {
                //中雨
                dropCount = 65
                dropSpeed = 13
            }
            2 -> {
                //大雨
                dropCount = 80
                dropSpeed = 16
            }
        }

        // updateDrops ignores the animated fraction and moves drops a fixed amount per update, so
        // motion is per frame and the interpolator plays no part.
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
            // Because y is the bottom edge, the test waits until the whole drawable is below the
            // bounds before moving the drop back to y=0.
            if (it.y > rains[it.type].intrinsicHeight + height) {
                it.y = 0f
                // The new speed lies in the range dropSpeed to 2*dropSpeed; for heavy rain (type
                // 2) that is 16 to 32 pixels per frame.
                it.speed = random.nextInt(dropSpeed + 1) + dropSpeed
                // Each recycled drop may pick a different drawable, which can change its height in
                // the next bounds check.
                it.type = random.nextInt(rains.size)
            }
        }
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        raindrops.forEach {
            val rain = rains[it.type]
            rain.apply {
                // A drawable 20 high drawn for a drop at y=50 spans 30 to 50 vertically, centred
                // horizontally on x.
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

        // Each bounds change lays out a new set of dropCount drops. Width, height and rains.size
        // must be positive, since nextInt throws otherwise.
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
     * TRANSLUCENT is reported because only the drops are painted and the rest of the bounds is
     * left untouched.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

}
