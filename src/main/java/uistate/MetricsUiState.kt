package uistate

import metrics.MetricsSummaryViewState

/** What the profile's metrics page shows. */
internal sealed class MetricsUiState {

    /** The member's metrics summary, once there is one. */
    open fun summary(): MetricsSummaryViewState? = null

    /** The summary while it loads (none yet) and once loaded. */
    data class Loading(private val summaryViewState: MetricsSummaryViewState? = null) : MetricsUiState() {
        /**
         * Only Loading carries a summary. Empty and ReportAbuseSuccess give null from the base.
         */
        override fun summary(): MetricsSummaryViewState? = summaryViewState
    }

    /** No metrics to show: the member isn't signed in, has none recorded, or they couldn't be loaded. */
    object Empty : MetricsUiState()

    /** A report of abuse was sent: the page shows nothing new. */
    object ReportAbuseSuccess : MetricsUiState()
}
