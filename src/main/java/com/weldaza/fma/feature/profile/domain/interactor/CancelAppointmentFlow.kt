/*
 * Cancels a booked appointment for the selected user as a cold Flow that emits whether the
 * repository accepted the cancellation. Nothing runs until the flow is collected, so the user and
 * site ids are resolved at collection time, and the gym cache is cleared after a successful
 * cancellation.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.params.CancelAppointmentParam
import app.model.FlowInvoker
import app.repository.GymRepository
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CancelAppointmentFlow(
    private val appointmentRepository: AppointmentRepository,
    private val homeModuleRepo: GymRepository,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    private val getSiteId: GetSelectedLocationSubscriberId,
) : FlowInvoker<CancelAppointmentParam, Boolean> {

    override operator fun invoke(param: CancelAppointmentParam?): Flow<Boolean> {
        // A null param throws as soon as invoke is called, before any flow is built, not when the
        // flow is collected.
        requireNotNull(param) { "Missing param" }
        return flow {
            // Without a selected user, the call goes ahead with an empty IdentityUserId instead of
            // failing.
            val userId = getSelectedUserIdentityInfo()?.id ?: IdentityUserId.empty()
            val result = appointmentRepository.cancelAppointment(
                siteId = param.siteId ?: getSiteId.fetchSubscriberId().toString(),
                visitId = param.appointmentId.toString(),
                userId = userId.value
            )
            // Cached gyms are dropped only when the cancellation succeeded, so a false result
            // leaves them untouched.
            if (result) {
                homeModuleRepo.clearGyms()
            }
            emit(result)
        }
    }


}
