package app.effect.weather.drawable

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/** Clouds drifting from left to right, one row each, spread over the cycle. */
class CloudDrawable(vararg clouds: Drawable) : EffectDrawable(*clouds) {
    override fun draw(canvas: Canvas) {
        images.forEachIndexed { i, cloud ->
            val span = bounds.width() + cloud.intrinsicWidth
            val x = ((progress + i.toFloat() / images.size) % 1f) * span - cloud.intrinsicWidth / 2
            cloud.drawAt(canvas, x, bounds.height() * (0.08f + 0.06f * i))
        }
    }
}
