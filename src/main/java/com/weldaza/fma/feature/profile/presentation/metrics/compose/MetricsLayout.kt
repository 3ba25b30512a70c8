/*
 * Lays out the metrics summary top to bottom in one column: the activity tile, a row of period
 * labels, four label and value rows from the summary bar state, and the rpm and bpm bar charts. It
 * keeps no state of its own. A tap on a period only reports that period through onFilterSelected,
 * so the bold mark moves only when the caller passes the new value back as selectedFilter.
 */
package com.weldaza.fma.feature.profile.presentation.metrics.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldaza.bsma.R
import com.weldaza.fma.feature.profile.presentation.metrics.MetricsFilter
import metrics.MetricsSummaryViewState

/**
 * The member's metrics summary: the "Your activity" tile, the periods to filter by ([selectedFilter] marked), the
 * workouts and their total, average and highest calories, and the rpm and bpm bar charts.
 */
@Composable
internal fun MetricsLayout(
    summary: MetricsSummaryViewState,
    onFilterSelected: (MetricsFilter) -> Unit,
    navigateToMetricsClassesActivity: () -> Unit,
    selectedFilter: MetricsFilter,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
        YourActivity(navigateToMetricsClassesActivity)
        Row(modifier = Modifier.padding(10.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // One label for each period, in declaration order (30 days, 90 days, year); only the
            // label equal to selectedFilter is bold.
            MetricsFilter.values().forEach { filter ->
                Text(
                    text = stringResource(filter.label),
                    fontWeight = if (filter == selectedFilter) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier.clickable { onFilterSelected(filter) },
                )
            }
        }
        // Brings the summary bar's fields into scope, so the four rows read the workout count and
        // the calorie figures directly.
        with(summary.summaryBarViewState) {
            SummaryValue(R.string.metrics_workouts, totalNumberOfWorkouts)
            SummaryValue(R.string.metrics_total_calories, totalCalories)
            SummaryValue(R.string.metrics_average_calories, averageCalories)
            SummaryValue(R.string.metrics_highest_calories, highestCalorie)
        }
        // The rpm chart comes first and the bpm chart below it, each padded like the filter row.
        SummaryBarChart(modifier = Modifier.padding(10.dp), metricsBarChartViewState = summary.totalRpmBarChartData)
        SummaryBarChart(modifier = Modifier.padding(10.dp), metricsBarChartViewState = summary.totalBpmBarChartData)
    }
}

/**
 * One row with the label at the start and the value pushed to the far end by SpaceBetween; the
 * value is the integer's plain digits with no grouping, so 1500 reads "1500".
 */
@Composable
private fun SummaryValue(@StringRes label: Int, value: Int) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(text = stringResource(label))
        Text(text = value.toString())
    }
}
