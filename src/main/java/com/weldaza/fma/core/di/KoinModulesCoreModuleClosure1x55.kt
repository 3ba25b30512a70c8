/*
 * Supplies FirebaseRemoteConfig by delegating entirely to provideRemoteConfig. Nothing is taken
 * from the scope or the ParametersHolder to build it.
 */
package com.weldaza.fma.core.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x55 : Function2<Scope, ParametersHolder, FirebaseRemoteConfig> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): FirebaseRemoteConfig = provideRemoteConfig()
}
