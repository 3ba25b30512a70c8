/*
 * Creates GetSelectedLocation from the ConfigRepository, the GlobalSettingsRepository and
 * GetSelectedGymId, all taken from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import config.ConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.GlobalSettingsRepository

internal object KoinModulesCoreModuleClosure1x35 : (Scope, ParametersHolder) -> GetSelectedLocation {
    /**
     * Resolving the two repositories here also pulls in their own dependency chains, such as the
     * DAOs and services behind LocationRepositoryImpl when that is the bound implementation.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSelectedLocation =
        GetSelectedLocation(
            scope.get<ConfigRepository>(),
            scope.get<GlobalSettingsRepository>(),
            scope.get<GetSelectedGymId>()
        )
}
