/*
 * Wraps a LocationDataSource, resolved under ownerIdStorageQualifier, in a LocationDataStore and
 * exposes it as the ConfigRepository.
 */
package com.weldaza.fma.core.di

import config.ConfigRepository
import configstore.LocationDataStore
import store.LocationDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x31 : (Scope, ParametersHolder) -> ConfigRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigRepository {
        // The qualifier selects one specific LocationDataSource binding, and an unqualified get
        // would look up a different definition.
        val locationDataSource = scope.get<LocationDataSource>(ownerIdStorageQualifier)
        return LocationDataStore(locationDataSource)
    }
}
