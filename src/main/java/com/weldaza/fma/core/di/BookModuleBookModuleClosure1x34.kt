/*
 * Creates GetActiveSessionTimes around the AppointmentRepository resolved from the Koin scope, the
 * interface that BookModuleBookModuleClosure1x25 builds from the appointment API, cache, DAO and
 * JSON parser.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.feature.book.domain.interactor.GetActiveSessionTimes
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x34 :
    Function2<Scope, ParametersHolder, GetActiveSessionTimes> {

    override fun invoke(scope: Scope, holder: ParametersHolder): GetActiveSessionTimes =
        GetActiveSessionTimes(
            scope.get<AppointmentRepository>(qualifier = null, parameters = null)
        )
}
