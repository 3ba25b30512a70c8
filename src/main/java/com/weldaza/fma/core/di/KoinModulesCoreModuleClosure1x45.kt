/*
 * Builds a LocationUpdater for Koin, pulling its gym id storage from the given scope under
 * gymIdStorageQualifier.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.LocationUpdater
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x45 : Function2<Scope, ParametersHolder, LocationUpdater> {
    /**
     * Parameters passed at the call site are ignored.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): LocationUpdater = LocationUpdater(
        gymIdStorage = scope.get(qualifier = gymIdStorageQualifier)
    )
}
