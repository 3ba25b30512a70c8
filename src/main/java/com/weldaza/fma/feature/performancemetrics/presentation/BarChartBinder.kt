/*
 * Builds the chart from plain views on each bind. A vertical LinearLayout holds an optional title
 * and a bottom-aligned row of fixed-width coloured views. Each view's height is its value scaled
 * against the largest value. Sizes are dp constants multiplied by the screen density, and every
 * bind adds one new chart view to the frame.
 */
package com.weldaza.fma.feature.performancemetrics.presentation

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldaza.bsma.R
import metrics.MetricsBarChartViewState

/** Draws a metrics bar chart into a frame: its title, then a bar for each value, as high as it is of the highest. */
class BarChartBinder {

    fun bind(frameLayout: FrameLayout, viewState: MetricsBarChartViewState) {
        val context = frameLayout.context
        val density = context.resources.displayMetrics.density
        val chartHeight = (CHART_HEIGHT_DP * density).toInt()
        // Highest is at least 1, so the division below is never by zero: an empty list or all
        // zeros gives 1, and a zero value gets a zero-height bar.
        val highest = viewState.values.maxOrNull()?.coerceAtLeast(1) ?: 1
        // Bottom gravity puts the bars on a common baseline, so shorter bars rise from the bottom
        // instead of hanging from the top.
        val bars = LinearLayout(context).apply { gravity = Gravity.BOTTOM }
        // Heights use integer math, multiplying before dividing. With values [2, 5, 10] and a 200
        // px chart (100 dp at density 2), the bars are 40, 100 and 200 px tall.
        viewState.values.forEach { value ->
            bars.addView(
                View(context).apply {
                    setBackgroundColor(ContextCompat.getColor(context, R.color.primary_brand))
                    // The bar has no text of its own, so it exposes its raw value to accessibility
                    // services.
                    contentDescription = value.toString()
                },
                LinearLayout.LayoutParams((BAR_WIDTH_DP * density).toInt(), chartHeight * value / highest).apply {
                    // A gap one bar wide follows every bar, including the last.
                    marginEnd = (BAR_WIDTH_DP * density).toInt()
                },
            )
        }
        val chart = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // A title of 0 adds no TextView; any other value is used as a string resource id.
        if (viewState.title != 0) chart.addView(TextView(context).apply { setText(viewState.title) })
        // The bar row spans the full width and is exactly chartHeight tall, the height the bars
        // were scaled to.
        chart.addView(bars, ViewGroup.LayoutParams.MATCH_PARENT, chartHeight)
        frameLayout.addView(chart)
    }

    private companion object {
        const val CHART_HEIGHT_DP = 100
        const val BAR_WIDTH_DP = 16
    }
}
