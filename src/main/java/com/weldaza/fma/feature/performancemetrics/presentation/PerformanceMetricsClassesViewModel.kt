package com.weldaza.fma.feature.performancemetrics.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dateformat.DateFormats
import app.dateformat.DateRangeFormatter
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetricsDetails
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import config.AppConfigStore
import kotlinx.coroutines.launch
import metrics.AppointmentMetrics
import request.AppointmentsRequest

/**
 * The performance metrics of one visit, or of all the member's classes that recorded any (PerformanceMetricsModule
 * closure 1x7 builds it); [appConfigStore] holds the selected location, whose site a class's metrics open at.
 */
class PerformanceMetricsClassesViewModel(
    private val getAppointmentsWithMetricsDetails: GetAppointmentsWithMetricsDetails,
    private val appConfigStore: AppConfigStore,
) : ViewModel() {

    /**
     * Holds the last load's result; an empty list is set both when no class has metrics and when
     * the request fails.
     */
    private val _metrics = MutableLiveData<List<AppointmentMetrics>>()
    val metrics: LiveData<List<AppointmentMetrics>> = _metrics

    /** Loads the metrics of the visit [args] names, or of all the member's classes without it; none when they fail. */
    fun load(args: PerformanceMetricsScreenArgs?) {
        // Each call launches its own request, and whichever finishes last sets the list.
        viewModelScope.launch {
            // Any failure of the request shows an empty list, so observers cannot tell a failure
            // from having no classes.
            _metrics.value = runCatching {
                // A null args or visitId sends a null appointmentId, which asks for all of the
                // member's classes rather than one visit.
                getAppointmentsWithMetricsDetails(AppointmentsRequest(appointmentId = args?.visitId?.toString()))
            }.getOrDefault(emptyList())
        }
    }

    /** The arguments that open one class's metrics. */
    fun argsFor(metrics: AppointmentMetrics) = PerformanceMetricsScreenArgs(
        siteId = appConfigStore.getGymInfo()?.siteId ?: 0L,
        visitId = metrics.metricsId,
        className = metrics.label.orEmpty(),
        classDate = DateRangeFormatter.formatZonedDateWithFormatter(metrics.startDateTime, DateFormats.weekdayMonthDay()).orEmpty(),
        classTime = DateRangeFormatter.formatZonedDateTimeWithZone(metrics.startDateTime).orEmpty(),
        classDuration = "",
        classDurationDescription = "",
        activityEntity = metrics.activityEntity,
    )
}
