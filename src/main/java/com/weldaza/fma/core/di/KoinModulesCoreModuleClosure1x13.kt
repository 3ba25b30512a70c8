/*
 * Koin definition building GetWapGlobalSettings from the GlobalSettingsRepository and
 * ConfigRepository resolved in the caller's scope; coreModule registers it as a factory, so each
 * lookup creates a new instance.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import config.ConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.GlobalSettingsRepository

internal object KoinModulesCoreModuleClosure1x13 : (Scope, ParametersHolder) -> GetWapGlobalSettings {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetWapGlobalSettings =
        GetWapGlobalSettings(
            globalSettingsRepository = scope.get<GlobalSettingsRepository>(),
            configRepository = scope.get<ConfigRepository>()
        )
}
