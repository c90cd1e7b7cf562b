package app.effect.weather.drawable

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import kotlin.math.sin

/** Clear night: the moon in the upper right, slowly brightening and fading. */
class MoonDrawable(moon: Drawable) : EffectDrawable(moon) {
    override fun draw(canvas: Canvas) {
        images[0].alpha = (190 + 65 * sin(progress * 2 * Math.PI)).toInt()
        images[0].drawAt(canvas, bounds.width() * 0.75f, bounds.height() * 0.12f)
    }
}
