/*
 * Koin definition building a DispatcherProvider with no arguments; coreModule registers it with
 * single, so every resolution shares one instance.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.functional.DispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x1 : (Scope, ParametersHolder) -> DispatcherProvider {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DispatcherProvider =
        DispatcherProvider()
}
