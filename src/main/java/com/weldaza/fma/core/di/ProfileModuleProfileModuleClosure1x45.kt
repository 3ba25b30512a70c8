/*
 * Binds SessionRepository to UserLogoutReportingServiceImpl, which is constructed with the Gson
 * instance resolved from the scope. ReportForcedLogoutEvents in this package requests this
 * binding.
 */
package com.weldaza.fma.core.di

import app.repository.SessionRepository
import com.weldaza.fma.core.data.UserLogoutReportingServiceImpl
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x45 : Function2<Scope, ParametersHolder, SessionRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SessionRepository {
        return UserLogoutReportingServiceImpl(scope.get<Gson>())
    }
}
