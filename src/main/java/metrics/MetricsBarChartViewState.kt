package metrics

import androidx.annotation.StringRes
import com.weldaza.bsma.R

/** The data of one of the metrics summary's bar charts: its title (none when 0) and one value a workout, oldest first. */
data class MetricsBarChartViewState(
    @StringRes val title: Int = 0,
    val values: List<Int> = emptyList(),
) {
    /**
     * Only the title is set; values stay empty, so the chart draws no bars.
     */
    companion object {
        /** The bpm chart before any metrics are loaded. */
        fun defaultBpmChartData(): MetricsBarChartViewState = MetricsBarChartViewState(R.string.metrics_bpm_chart)
    }
}
