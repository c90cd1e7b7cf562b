package app.effect.weather.drawable

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/** Thunder: each bolt flashes for a moment once per cycle, at its own place. */
class LightningDrawable(first: Drawable, second: Drawable) : EffectDrawable(first, second) {
    override fun draw(canvas: Canvas) {
        if (progress in 0.10f..0.14f) images[0].drawAt(canvas, bounds.width() * 0.3f, bounds.height() * 0.2f)
        if (progress in 0.55f..0.58f) images[1].drawAt(canvas, bounds.width() * 0.7f, bounds.height() * 0.25f)
    }
}
