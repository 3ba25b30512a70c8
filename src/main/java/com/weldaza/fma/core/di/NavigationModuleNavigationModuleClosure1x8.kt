/*
 * Creates GetWapLocationsV2 from three repositories in the scope. It uses the same
 * ConfigRepository and GlobalSettingsRepository pair as GetOwnerLocations and GetLocationMode,
 * plus ReminderRepository as favoritesRepository.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetWapLocationsV2
import config.ConfigRepository
import app.repository.GlobalSettingsRepository
import app.repository.ReminderRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x8 : (Scope, ParametersHolder) -> GetWapLocationsV2 {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetWapLocationsV2 {
        // All three definitions must be resolvable when this runs, or construction fails.
        return GetWapLocationsV2(
            configRepository = scope.get<ConfigRepository>(),
            globalSettingsRepository = scope.get<GlobalSettingsRepository>(),
            favoritesRepository = scope.get<ReminderRepository>(),
        )
    }
}
