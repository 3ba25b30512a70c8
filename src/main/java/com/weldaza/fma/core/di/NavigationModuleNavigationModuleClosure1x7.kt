/*
 * Creates GetOwnerLocations from two repositories resolved from the scope. ConfigRepository is
 * passed as getOwnerId and GlobalSettingsRepository as locationRepository, so changing either
 * binding changes what the interactor reads through those parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetOwnerLocations
import config.ConfigRepository
import app.repository.GlobalSettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x7 : (Scope, ParametersHolder) -> GetOwnerLocations {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetOwnerLocations {
        return GetOwnerLocations(
            getOwnerId = scope.get<ConfigRepository>(),
            locationRepository = scope.get<GlobalSettingsRepository>(),
        )
    }
}
