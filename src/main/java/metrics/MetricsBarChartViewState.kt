package metrics

/** The data of one of the metrics summary's bar charts. */
class MetricsBarChartViewState {
    companion object {
        /** The bpm chart before any metrics are loaded. */
        fun defaultBpmChartData(): MetricsBarChartViewState = MetricsBarChartViewState()
    }
}
