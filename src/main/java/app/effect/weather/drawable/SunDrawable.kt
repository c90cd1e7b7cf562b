package app.effect.weather.drawable

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/** Clear day: the sun turning slowly in the upper right. */
class SunDrawable(sun: Drawable) : EffectDrawable(sun) {
    override fun draw(canvas: Canvas) {
        val x = bounds.width() * 0.75f
        val y = bounds.height() * 0.12f
        canvas.save()
        canvas.rotate(progress * 360, x, y)
        images[0].drawAt(canvas, x, y)
        canvas.restore()
    }
}
