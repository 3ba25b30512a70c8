/*
 * Loads one appointment as a BookingState2 for the selected location and selected identity user,
 * turning the numeric appointment id into the string form the repository takes.
 */
package com.weldaza.fma.feature.book.domain.interactor

import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import app.model.BookingState2
import app.model.UseCase

class GetAppointment(private val appointmentRepository: AppointmentRepository,
                     private val getSiteId: GetSelectedLocationSubscriberId,
                     private val getSelectedIdentityUserId: GetSelectedIdentityUserId) : UseCase<Long, BookingState2> {

    override suspend fun invoke(param: Long?): BookingState2 {
        return param?.let {
            // Unlike CancelAppointment, the site id here always comes from the selected location,
            // as the Long param carries no site id.
            val siteId = getSiteId.fetchSubscriberId().toString()
            val appointmentId = "$it"
            // A missing identity user becomes an empty id.
            val identityUserId = getSelectedIdentityUserId()?.value.orEmpty()
            appointmentRepository.getAppointment(siteId, appointmentId, identityUserId)
        } ?: throw IllegalArgumentException("Missing param")
    }
}
