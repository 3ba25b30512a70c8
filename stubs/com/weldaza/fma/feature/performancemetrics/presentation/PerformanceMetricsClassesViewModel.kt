// Stand-in for the maker's FitMetrix library's view model of a visit's performance metrics (PerformanceMetricsModule
// closure 1x7 builds it), which can't be had: it loads the visit's metrics details, empty when none were recorded.
package com.weldaza.fma.feature.performancemetrics.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetricsDetails
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import config.AppConfigStore
import kotlinx.coroutines.launch
import metrics.AppointmentMetrics
import request.AppointmentsRequest

/** A visit's performance metrics ([appConfigStore] is the stored configuration closure 1x7 hands the library's). */
class PerformanceMetricsClassesViewModel(
    private val getAppointmentsWithMetricsDetails: GetAppointmentsWithMetricsDetails,
    private val appConfigStore: AppConfigStore,
) : ViewModel() {

    private val _metrics = MutableLiveData<List<AppointmentMetrics>>()
    val metrics: LiveData<List<AppointmentMetrics>> = _metrics

    /** Whether the visit has no metrics to show (or they couldn't be loaded). */
    val isEmpty: LiveData<Boolean> = metrics.map { it.isEmpty() }

    fun load(args: PerformanceMetricsScreenArgs) {
        viewModelScope.launch {
            _metrics.value = runCatching {
                getAppointmentsWithMetricsDetails(AppointmentsRequest(appointmentId = args.visitId.toString()))
            }.getOrDefault(emptyList())
        }
    }
}
