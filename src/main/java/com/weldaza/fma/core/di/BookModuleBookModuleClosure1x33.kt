/*
 * Assembles CancelAppointment from the appointment and gym repositories and the interactors for
 * the selected identity's user id and the selected location's subscriber id.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.feature.book.domain.interactor.CancelAppointment
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.GymRepository

internal object BookModuleBookModuleClosure1x33 :
    Function2<Scope, ParametersHolder, CancelAppointment> {

    /**
     * Koin resolves the four dependencies left to right, and a missing definition for any of them
     * makes this call fail before CancelAppointment is built.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): CancelAppointment =
        CancelAppointment(
            scope.get<AppointmentRepository>(qualifier = null, parameters = null),
            scope.get<GymRepository>(qualifier = null, parameters = null),
            scope.get<GetSelectedIdentityUserId>(qualifier = null, parameters = null),
            scope.get<GetSelectedLocationSubscriberId>(qualifier = null, parameters = null)
        )
}
