/*
 * Hosts a View-based bar chart inside Compose. On creation and on each update, a FrameLayout is
 * cleared and BarChartBinder fills it from the current view state. The chart fills the width and
 * wraps its height.
 */
package com.weldaza.fma.feature.profile.presentation.metrics.compose

import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import com.weldaza.fma.feature.performancemetrics.presentation.BarChartBinder
import metrics.MetricsBarChartViewState

@Composable
fun SummaryBarChart(
    modifier: Modifier = Modifier,
    metricsBarChartViewState: MetricsBarChartViewState,
) {
    // Both factory and update rebuild the chart, so a new view state passed on recomposition is
    // always redrawn.
    AndroidView(
        modifier = modifier
            .testTag("bar_chart")
            .fillMaxWidth()
            .wrapContentHeight(),
        factory = { context ->
            val barChartLayout = FrameLayout(context)
            barChartLayout.inflateBarChart(metricsBarChartViewState)
            barChartLayout
        },
        update = { barChartLayout ->
            barChartLayout.inflateBarChart(metricsBarChartViewState)
        },
    )
}

private fun FrameLayout.inflateBarChart(metricsBarChartViewState: MetricsBarChartViewState) {
    // Clearing first ensures that each rebind leaves only one chart in the layout.
    removeAllViews()

    // A new binder is created on every call, so no binder is kept between updates.
    BarChartBinder().bind(
        frameLayout = this,
        viewState = metricsBarChartViewState,
    )
}
