/*
 * Cancels an appointment through the appointment repository, filling in the identity user from the
 * current selection, and clears the cached gyms only once the repository reports the cancellation
 * went through. Any exception raised along the way comes back as a Result2 failure rather than
 * being thrown.
 */
package com.weldaza.fma.feature.book.domain.interactor

import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import app.model.UseCase
import app.repository.GymRepository
import app.data.params.CancelAppointmentParam

class CancelAppointment(
    private val appointmentRepository: AppointmentRepository,
    private val homeModuleRepo: GymRepository,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSiteId: GetSelectedLocationSubscriberId
) : UseCase<CancelAppointmentParam, Result2<Boolean>> {

    override suspend fun invoke(param: CancelAppointmentParam?): Result2<Boolean> {
        // A null param throws here, before the try block, so it escapes as an exception instead of
        // becoming a Result2 failure.
        param ?: throw IllegalArgumentException("Missing param")
        return try {
            // Falls back to the selected location's subscriber id when the param has no site id
            val siteId = param.siteId ?: getSiteId.fetchSubscriberId().toString()
            val appointmentId = "${param.appointmentId}"
            // With no selected identity user, an empty string is sent as the user id.
            val identityUserId = getSelectedIdentityUserId()?.value.orEmpty()
            appointmentRepository.cancelAppointment(siteId, appointmentId, identityUserId)
                .also { isCancelled ->
                    if (isCancelled) homeModuleRepo.clearGyms()
                }
                .let { Result2.success(it) }
        } catch (e: Exception) {
            Result2.failure(e)
        }
    }
}
