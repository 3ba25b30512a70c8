/*
 * Creates a GetLocationSettings for Koin, handing it two repositories from the scope, one for
 * global settings and one for configuration, each matched by its parameter type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetLocationSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SplashModuleSplashModuleClosure1x2 :
    Function2<Scope, ParametersHolder, GetLocationSettings> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetLocationSettings {
        return GetLocationSettings(
            globalSettingsRepository = scope.get(),
            configRepository = scope.get()
        )
    }
}
