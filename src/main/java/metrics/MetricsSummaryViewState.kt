package metrics

/**
 * The bpm chart starts from MetricsBarChartViewState.defaultBpmChartData(), not the plain default
 * used for rpm.
 */
internal data class MetricsSummaryViewState(

    /** Summary bar view data state */
    val summaryBarViewState: MetricsSummaryBarViewState = MetricsSummaryBarViewState(),

    /** Variables for Total rpm bar chart data */
    val totalRpmBarChartData: MetricsBarChartViewState = MetricsBarChartViewState(),

    /** Variables for Total bpm bar chart data */
    val totalBpmBarChartData: MetricsBarChartViewState = MetricsBarChartViewState.defaultBpmChartData()
)
