/*
 * Assembles CancelAppointmentFlow from two repositories and two interactors, each resolved in the
 * Koin scope.
 */
package com.weldaza.fma.core.di

import app.repository.GymRepository

import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.CancelAppointmentFlow
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x54 : (Scope, ParametersHolder) -> CancelAppointmentFlow {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CancelAppointmentFlow {
        // GymRepository goes to the parameter homeModuleRepo, and GetSelectedLocationSubscriberId
        // goes to getSiteId. These parameter names differ from the type names, so go by the named
        // arguments, not the types, when editing.
        return CancelAppointmentFlow(
            appointmentRepository = scope.get<AppointmentRepository>(),
            homeModuleRepo = scope.get<GymRepository>(),
            getSelectedUserIdentityInfo = scope.get<GetSelectedUserIdentityInfo>(),
            getSiteId = scope.get<GetSelectedLocationSubscriberId>(),
        )
    }
}
