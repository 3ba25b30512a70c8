/*
 * Creates a SplashViewModel for Koin from four scope lookups: the config repository, class uris,
 * the splash state source and the application data initializer, each resolved by its parameter
 * type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.splash.SplashViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SplashModuleSplashModuleClosure1x5 :
    Function2<Scope, ParametersHolder, SplashViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SplashViewModel {
        return SplashViewModel(
            configRepository = scope.get(),
            classUris = scope.get(),
            getSplashState = scope.get(),
            initializeApplicationData = scope.get()
        )
    }
}
