/*
 * Creates ReportForcedLogoutEvents for Koin from the SessionRepository binding and a
 * DispatcherProvider.
 */
package com.weldaza.fma.core.di

import app.repository.SessionRepository
import com.weldaza.fma.core.domain.interactor.ReportForcedLogoutEvents
import com.weldaza.fma.core.functional.DispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x46 : Function2<Scope, ParametersHolder, ReportForcedLogoutEvents> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReportForcedLogoutEvents {
        // The repository resolved here is whatever SessionRepository maps to in the graph, the
        // logout reporting implementation in this package.
        return ReportForcedLogoutEvents(scope.get<SessionRepository>(), scope.get<DispatcherProvider>())
    }
}
