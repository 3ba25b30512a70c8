/*
 * Binds ConnectivityRepository to a ReachabilityCheckerImpl built with no arguments.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.ReachabilityCheckerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.ConnectivityRepository

internal object KoinModulesCoreModuleClosure1x33 : (Scope, ParametersHolder) -> ConnectivityRepository {
    /**
     * Nothing is resolved from the scope, so this definition has no dependencies and ignores its
     * parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConnectivityRepository =
        ReachabilityCheckerImpl()
}
