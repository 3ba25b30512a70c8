/*
 * Binds SiteSettingsRepository to SiteSettingsRepositoryImpl and wires in four scope-resolved
 * collaborators: networkService, cacheService, wrapper and coalescenceOwner. Every argument is
 * named, so constructor parameter order does not matter here.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.SiteSettingsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.SiteSettingsRepository

internal object KoinModulesCoreModuleClosure1x52 : Function2<Scope, ParametersHolder, SiteSettingsRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): SiteSettingsRepository = SiteSettingsRepositoryImpl(
        networkService = scope.get(),
        cacheService = scope.get(),
        wrapper = scope.get(),
        coalescenceOwner = scope.get()
    )
}
