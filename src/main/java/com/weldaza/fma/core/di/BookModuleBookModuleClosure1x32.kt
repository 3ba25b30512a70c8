/*
 * Builds BookAppointment from the appointment repository, the GetSelectedLocation interactor, the
 * gym repository and GetRelatedUserId, each taken from the Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.feature.familyaccounts.domain.interactor.BookAppointment
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetRelatedUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.GymRepository

internal object BookModuleBookModuleClosure1x32 :
    Function2<Scope, ParametersHolder, BookAppointment> {

    /**
     * This definition takes GetRelatedUserId rather than the GetSelectedIdentityUserId used by
     * CancelAppointment and GetAppointment, and the four arguments must keep the constructor's
     * order.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): BookAppointment =
        BookAppointment(
            scope.get<AppointmentRepository>(qualifier = null, parameters = null),
            scope.get<GetSelectedLocation>(qualifier = null, parameters = null),
            scope.get<GymRepository>(qualifier = null, parameters = null),
            scope.get<GetRelatedUserId>(qualifier = null, parameters = null)
        )
}
