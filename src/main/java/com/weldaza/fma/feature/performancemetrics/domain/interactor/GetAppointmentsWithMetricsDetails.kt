package com.weldaza.fma.feature.performancemetrics.domain.interactor

import app.model.UseCase
import metrics.AppointmentMetrics
import request.AppointmentsRequest

/** The metrics details the performance metrics screens show: those of the visits asked for that recorded any. */
class GetAppointmentsWithMetricsDetails(
    private val getAppointmentsWithMetrics: GetAppointmentsWithMetrics,
) : UseCase<AppointmentsRequest, List<AppointmentMetrics>> {
    /**
     * A null result becomes an empty list. Only entries whose isVisible is true are kept.
     */
    override suspend fun invoke(param: AppointmentsRequest?): List<AppointmentMetrics> =
        getAppointmentsWithMetrics(param).orEmpty().filter { it.isVisible }
}
