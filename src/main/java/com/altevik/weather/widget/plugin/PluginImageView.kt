package com.altevik.weather.widget.plugin

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * ImageView showing a weather icon by its QWeather code: code "100" shows drawable "w100".
 */
class PluginImageView(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    fun setImageResourceName(code: String?) {
        setImageResource(resources.getIdentifier("w$code", "drawable", context.packageName))
    }
}
