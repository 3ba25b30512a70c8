/*
 * Keeps the member's workouts with metrics in memory, sorted by start time, and derives the UI
 * state from them and from the selected period. refresh replaces the list, or empties it when the
 * member is signed out, and selectFilter changes the period. Both end in show, which recomputes
 * the summary from the list. The UI state starts as Loading without data, and the filter starts at
 * the last 30 days.
 */
package com.weldaza.fma.feature.profile

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.bsma.R
import com.weldaza.fma.feature.empty.presentation.viewmodel.EmptyScreenViewModel
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetricsDetails
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.presentation.metrics.MetricsFilter
import emptyscreen.SnackbarMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import metrics.AppointmentMetrics
import metrics.MetricsBarChartViewState
import metrics.MetricsSummaryBarViewState
import metrics.MetricsSummaryViewState
import request.AppointmentsRequest
import uistate.MetricsUiState

/**
 * The profile's metrics page (ProfileModule closure 1x112): the signed-in member's workouts with performance metrics,
 * summed up over the selected period; the empty screen when he isn't signed in or has none.
 */
class ProfileMetricsViewModel(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getAppointmentsWithMetricsDetails: GetAppointmentsWithMetricsDetails,
) : ViewModel() {

    private val uiState = MutableStateFlow<MetricsUiState>(MetricsUiState.Loading())
    private val selectedFilter = mutableStateOf(MetricsFilter.LAST_30_DAYS)
    /**
     * The empty screen always carries the same no-metrics message, set once at creation.
     */
    private val emptyScreenViewModel = EmptyScreenViewModel()
        .apply { showMessage(SnackbarMessage(header = R.string.profile_metrics_empty)) }
    /**
     * Replaced only as a whole, by refresh, and kept sorted by start time for the charts' bar
     * order.
     */
    private var workouts: List<AppointmentMetrics> = emptyList()

    internal fun uiState(): StateFlow<MetricsUiState> = uiState

    fun emptyScreenViewModel(): EmptyScreenViewModel = emptyScreenViewModel

    fun selectedFilter(): State<MetricsFilter> = selectedFilter

    /**
     * Recomputes from the workouts already held; nothing is fetched.
     */
    fun selectFilter(filter: MetricsFilter) {
        selectedFilter.value = filter
        show()
    }

    /** Loads the member's workouts with metrics again. */
    fun refresh() {
        if (!getUserLoginStatus.isAuthenticated()) {
            workouts = emptyList()
            show()
            return
        }
        viewModelScope.launch {
            // Any failure counts as no workouts, so the page shows Empty rather than an error.
            workouts = runCatching { getAppointmentsWithMetricsDetails(AppointmentsRequest()) }.getOrDefault(emptyList())
                .sortedBy { it.startDateTime }
            show()
        }
    }

    private fun show() {
        val filter = selectedFilter.value
        // Empty only when there are no workouts at all. Workouts that all fall outside the period
        // still give a summary with zero count, totals, average and highest.
        uiState.value = if (workouts.isEmpty()) {
            MetricsUiState.Empty
        } else {
            // The computed summary travels inside a Loading state.
            MetricsUiState.Loading(summaryOf(workouts.filter { filter.includes(it.startDateTime) }))
        }
    }

    private fun summaryOf(workouts: List<AppointmentMetrics>): MetricsSummaryViewState {
        // A workout without an activity entity counts as 0 calories, yet still adds to the count
        // and lowers the average. For example, 300, 0 and 450 give a total of 750, an average of
        // 250 and a highest of 450.
        val calories = workouts.map { it.activityEntity?.calories ?: 0 }
        // The RPM and BPM charts get one bar per workout in start-time order, with 0 where the
        // workout has no activity data.
        return MetricsSummaryViewState(
            summaryBarViewState = MetricsSummaryBarViewState(
                totalNumberOfWorkouts = workouts.size,
                totalCalories = calories.sum(),
                averageCalories = if (workouts.isEmpty()) 0 else calories.sum() / workouts.size,
                highestCalorie = calories.maxOrNull() ?: 0,
            ),
            totalRpmBarChartData = MetricsBarChartViewState(R.string.metrics_rpm_chart, workouts.map { it.activityEntity?.averageRpm ?: 0 }),
            totalBpmBarChartData = MetricsBarChartViewState(R.string.metrics_bpm_chart, workouts.map { it.activityEntity?.averageHeartRate ?: 0 }),
        )
    }
}
