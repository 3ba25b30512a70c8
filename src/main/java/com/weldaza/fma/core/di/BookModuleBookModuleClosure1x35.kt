/*
 * Builds GetAppointment from the appointment repository, the selected location's subscriber-id
 * interactor and the selected identity's user-id interactor, all resolved from the Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.feature.book.domain.interactor.GetAppointment
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x35 :
    Function2<Scope, ParametersHolder, GetAppointment> {

    /**
     * Unlike CancelAppointment, this passes the subscriber-id interactor second and the user-id
     * interactor third, to match this constructor's parameter order.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): GetAppointment = GetAppointment(
        scope.get<AppointmentRepository>(qualifier = null, parameters = null),
        scope.get<GetSelectedLocationSubscriberId>(qualifier = null, parameters = null),
        scope.get<GetSelectedIdentityUserId>(qualifier = null, parameters = null)
        )
}
