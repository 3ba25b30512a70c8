/*
 * Provides the EnvironmentManager by passing the Android context to environmentManager.
 * androidContext() throws if Koin was started without an Android context.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesNetworkingCoreModuleClosure1x6 : (Scope, ParametersHolder) -> EnvironmentManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EnvironmentManager =
        environmentManager(scope.androidContext())
}
