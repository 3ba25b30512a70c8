/*
 * Fetches the session times for a session type between a start and end date, passing the param's
 * fields straight to the appointment repository.
 */
package com.weldaza.fma.feature.book.domain.interactor

import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.model.Time
import app.model.UseCase
import params.ActiveSessionTimesParam

class GetActiveSessionTimes(private val appointmentRepository: AppointmentRepository) :
    UseCase<ActiveSessionTimesParam, List<Time>> {
    override suspend fun invoke(param: ActiveSessionTimesParam?): List<Time> {
        // A null param throws IllegalArgumentException rather than yielding an empty list.
        return param?.let {
            appointmentRepository.getActiveSessionTimes(
                it.sessionTypeId,
                it.startDate,
                it.endDate
            )
        } ?: throw IllegalArgumentException("Missing param")
    }
}
