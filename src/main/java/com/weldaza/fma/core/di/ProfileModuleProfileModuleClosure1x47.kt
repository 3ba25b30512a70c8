/*
 * Provides ClearLoginSession for Koin by resolving only the GeoRepository from the scope. The
 * parameters holder is never read.
 */
package com.weldaza.fma.core.di

import app.repository.GeoRepository
import com.weldaza.fma.feature.login.domain.interactor.ClearLoginSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x47 : Function2<Scope, ParametersHolder, ClearLoginSession> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClearLoginSession {
        return ClearLoginSession(scope.get<GeoRepository>())
    }
}
