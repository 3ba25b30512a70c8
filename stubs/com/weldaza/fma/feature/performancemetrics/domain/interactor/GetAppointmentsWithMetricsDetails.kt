// Stand-in for the maker's FitMetrix library's interactor of a visit's metrics details (what its performance metrics
// screen shows), which can't be had: it asks the library's appointments-with-metrics stand-in for the visit and keeps
// those that recorded metrics (so it finds none either).
package com.weldaza.fma.feature.performancemetrics.domain.interactor

import app.model.UseCase
import metrics.AppointmentMetrics
import request.AppointmentsRequest

class GetAppointmentsWithMetricsDetails(
    private val getAppointmentsWithMetrics: GetAppointmentsWithMetrics,
) : UseCase<AppointmentsRequest, List<AppointmentMetrics>> {
    override suspend fun invoke(param: AppointmentsRequest?): List<AppointmentMetrics> =
        getAppointmentsWithMetrics(param).orEmpty().filter { it.isVisible }
}
