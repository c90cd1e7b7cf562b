/*
 * Draws an air-quality gauge: a faint 270° track, a white arc over it whose sweep follows the AQI,
 * and the AQI number with its category text in the centre. showAir stores both values and
 * invalidates, so onDraw always paints from the last pair given.
 */
package com.altevik.weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring filled in proportion to the AQI (0..500) with the AQI and its category in the middle.
 */
class AirConditionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var aqi = 0
    private var category = ""
    private val density = resources.displayMetrics.density
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8 * density
        strokeCap = Paint.Cap.ROUND
    }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    fun showAir(aqi: Int, category: String) {
        this.aqi = aqi
        this.category = category
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val inset = ring.strokeWidth
        // Insetting by the full stroke width keeps the thick stroke and its round caps inside the
        // view's edges.
        val oval = RectF(inset, inset, width - inset, height - inset)
        ring.color = 0x40FFFFFF
        // Angles run clockwise from 3 o'clock, so a start of 135° plus a 270° sweep leaves the gap
        // at the bottom.
        canvas.drawArc(oval, 135f, 270f, false, ring)
        ring.color = Color.WHITE
        // For example, AQI 150 gives 270 × 150 / 500 = 81°. Values over 500 fill the whole track,
        // and negative values draw no arc.
        canvas.drawArc(oval, 135f, 270f * aqi.coerceIn(0, 500) / 500, false, ring)
        text.textSize = 28 * density
        canvas.drawText(aqi.toString(), width / 2f, height / 2f, text)
        text.textSize = 14 * density
        canvas.drawText(category, width / 2f, height / 2f + 22 * density, text)
    }
}
