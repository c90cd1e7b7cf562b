package app.util

import android.content.Context
import android.graphics.Typeface

/**
 * Fonts from the app's assets, each loaded once.
 */
object Typefaces {
    private val cache = HashMap<String, Typeface>()

    @Synchronized
    fun get(context: Context, assetPath: String): Typeface? =
        cache.getOrPut(assetPath) { Typeface.createFromAsset(context.assets, assetPath) }
}
