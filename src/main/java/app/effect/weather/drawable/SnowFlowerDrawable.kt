package app.effect.weather.drawable

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/** Snow flakes falling; type 0 draws 30 of them, any other type 60. */
class SnowFlowerDrawable(type: Int, vararg flakes: Drawable) : EffectDrawable(*flakes) {

    private val count = if (type == 0) 30 else 60

    override fun draw(canvas: Canvas) {
        for (i in 0 until count) {
            // Spread the flakes over the width (golden ratio steps) and over the fall cycle.
            val x = (i * 0.618f % 1f) * bounds.width()
            val y = ((progress * 2 + i.toFloat() / count) % 1f) * bounds.height()
            images[i % images.size].drawAt(canvas, x, y)
        }
    }
}
