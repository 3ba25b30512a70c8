/*
 * Creates a FetchRemoteConfig for Koin, giving it the Firebase Remote Config instance that the
 * scope resolves from the type of the constructor parameter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.splash.domain.interactor.FetchRemoteConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SplashModuleSplashModuleClosure1x3 :
    Function2<Scope, ParametersHolder, FetchRemoteConfig> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FetchRemoteConfig {
        return FetchRemoteConfig(
            firebaseRemoteConfig = scope.get()
        )
    }
}
