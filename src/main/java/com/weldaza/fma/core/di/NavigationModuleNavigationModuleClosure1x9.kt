/*
 * Creates GetLocationMode from the ConfigRepository and GlobalSettingsRepository in the scope.
 * MoreViewModel, built by NavigationModuleNavigationModuleClosure1x24, takes this interactor as
 * its fourth constructor argument.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import config.ConfigRepository
import app.repository.GlobalSettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x9 : (Scope, ParametersHolder) -> GetLocationMode {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetLocationMode {
        return GetLocationMode(
            configRepository = scope.get<ConfigRepository>(),
            globalSettingsRepository = scope.get<GlobalSettingsRepository>(),
        )
    }
}
