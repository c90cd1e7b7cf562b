/*
 * Draws the hourly forecast as a horizontal strip. Each entry of detailList gets a fixed-width
 * column with a dot on a temperature line, the temperature above the dot, a weather icon below the
 * line at the indexes in iconChangeIndexes, and the hour at the bottom. The caller sets
 * highestTemp and lowestTemp to scale the line. Setting detailList requests a new layout.
 */
package com.altevik.weather.widget.horizonview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.qweather.sdk.bean.weather.WeatherHourlyBean

/**
 * The 24-hour forecast as a temperature line, one column per hour: temperature, the icon where the
 * weather changes ([iconChangeIndexes]) and the hour. Icons arrive as QWeather code + d/n.
 */
class HourlyForecastView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    companion object {
        /**
         * This is shared by every instance and sets the measured width, whatever the length of
         * detailList.
         */
        var itemCount = 24
    }

    var highestTemp = 0
    var lowestTemp = 0
    var detailList: List<WeatherHourlyBean.HourlyBean> = emptyList()
        set(value) {
            field = value
            requestLayout()
        }
    var iconChangeIndexes: MutableList<Int> = ArrayList()

    private val density = resources.displayMetrics.density
    private val itemWidth = 48 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 12 * density
        textAlign = Paint.Align.CENTER
        strokeWidth = 2 * density
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, at density 3 the width is 144 px × 24 = 3456 px. The height comes from the
        // parent's spec.
        setMeasuredDimension((itemWidth * itemCount).toInt(), getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val top = 28 * density
        val lineHeight = height * 0.4f
        // A range of at least 1 avoids dividing by zero when all the temperatures are equal.
        val range = maxOf(1, highestTemp - lowestTemp)
        var lastX = 0f
        var lastY = 0f
        detailList.forEachIndexed { i, hour ->
            val x = itemWidth * (i + 0.5f)
            // The highest temperature sits at top and the lowest at top + lineHeight. For example,
            // with highest 20, lowest 10 and a height of 300, 15° lands at top + 5 × 120 / 10 =
            // top + 60. A temp that is not a number throws NumberFormatException.
            val y = top + (highestTemp - hour.temp.toInt()) * lineHeight / range
            if (i > 0) canvas.drawLine(lastX, lastY, x, y, paint)
            canvas.drawCircle(x, y, 3 * density, paint)
            canvas.drawText("${hour.temp}°", x, y - 8 * density, paint)
            if (i in iconChangeIndexes) {
                // The drawable name is "w" plus the code with its d/n suffix stripped, so "101n"
                // becomes w101. A missing drawable gives 0 and no icon is drawn.
                val res = resources.getIdentifier("w" + hour.icon.trimEnd('d', 'n'), "drawable", context.packageName)
                if (res != 0) {
                    val icon = ContextCompat.getDrawable(context, res)!!
                    val size = (24 * density).toInt()
                    val iconTop = (top + lineHeight + 12 * density).toInt()
                    icon.setBounds((x - size / 2).toInt(), iconTop, (x + size / 2).toInt(), iconTop + size)
                    icon.draw(canvas)
                }
            }
            // fxTime is ISO with an offset, e.g. 2026-12-16T17:00+08:00.
            canvas.drawText(hour.fxTime.substring(11, 16), x, height - 6 * density, paint)
            // The point is kept so the next hour's segment starts from it.
            lastX = x
            lastY = y
        }
    }
}
