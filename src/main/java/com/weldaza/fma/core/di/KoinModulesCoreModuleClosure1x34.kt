/*
 * Provides GetLegacyLocations through its no-argument constructor.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetLegacyLocations
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x34 : (Scope, ParametersHolder) -> GetLegacyLocations {
    /**
     * Each call builds a new instance, and whether one is reused depends on how the definition is
     * registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetLegacyLocations =
        GetLegacyLocations()
}
