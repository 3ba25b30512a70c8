/*
 * Draws a polyline through integer samples, spread evenly across the view's width and scaled
 * between the smallest and largest sample. Assigning values stores them, sets them as the
 * comma-joined content description and requests a redraw. onDraw then builds the path from the
 * current size.
 */
package com.weldaza.fma.feature.performancemetrics.presentation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.weldaza.bsma.R

/** A line through [values] (in their order), from the lowest at the bottom to the highest at the top. */
class CustomLineChart(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var values: List<Int> = emptyList()
        set(value) {
            field = value
            contentDescription = value.joinToString()
            invalidate()
        }

    /**
     * A stroke-only paint draws the path as a line rather than a filled shape, 2 dp wide.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density * 2
        color = ContextCompat.getColor(context, R.color.primary_brand)
    }

    override fun onDraw(canvas: Canvas) {
        // Fewer than two points draws nothing, which also keeps the step's divisor above zero.
        if (values.size < 2) return
        val low = values.min()
        // The range is at least 1, so flat data lies along the bottom edge instead of dividing by
        // zero.
        val range = (values.max() - low).coerceAtLeast(1).toFloat()
        val step = width.toFloat() / (values.size - 1)
        val line = Path()
        // y is inverted because canvas y grows downward. Values [60, 90, 120] on a 200 by 100 view
        // give low 60, range 60 and step 100, so the points are (0,100), (100,50) and (200,0).
        values.forEachIndexed { index, value ->
            val y = height - (value - low) / range * height
            if (index == 0) line.moveTo(0f, y) else line.lineTo(index * step, y)
        }
        canvas.drawPath(line, paint)
    }
}
