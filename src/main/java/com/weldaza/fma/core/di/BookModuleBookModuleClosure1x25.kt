/*
 * Creates the appointment repository implementation from the appointment API, cache and DAO plus a
 * JsonParser, and exposes it as the AppointmentRepository interface.
 */
package com.weldaza.fma.core.di

import appointmentservice.AppointmentApi
import appointmentservice.AppointmentCache
import appointmentservice.AppointmentDao
import com.weldaza.fma.core.data.remote.model.gsonadapter.JsonParser
import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepository
import com.weldaza.fma.feature.book.appointment.data.repository.AppointmentRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x25 :
    Function2<Scope, ParametersHolder, AppointmentRepository> {

    /**
     * BookAppointment, CancelAppointment, GetActiveSessionTimes and GetAppointment all ask the
     * scope for AppointmentRepository, which is the type this definition returns.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): AppointmentRepository =
        AppointmentRepositoryImpl(
            scope.get<AppointmentApi>(qualifier = null, parameters = null),
            scope.get<AppointmentCache>(qualifier = null, parameters = null),
            scope.get<AppointmentDao>(qualifier = null, parameters = null),
            scope.get<JsonParser>(qualifier = null, parameters = null)
        )
}
