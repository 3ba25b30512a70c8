// Stand-in for the maker's FitMetrix library's appointments-with-metrics interactor (a visit's performance metrics), which can't be had: it finds none.
package com.weldaza.fma.feature.performancemetrics.domain.interactor

import app.model.UseCase
import metrics.AppointmentMetrics
import request.AppointmentsRequest

class GetAppointmentsWithMetrics : UseCase<AppointmentsRequest, List<AppointmentMetrics>?> {
    override suspend fun invoke(param: AppointmentsRequest?): List<AppointmentMetrics>? = emptyList()
}
