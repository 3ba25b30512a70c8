/*
 * Koin factory function that provides GeoRepository by building a WorldRegionsRepositoryImpl from
 * the apiService, countryDao and cacheEntityDao dependencies.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.WorldRegionsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.GeoRepository

internal object AuthenticationModuleAuthenticationModuleClosure1x6 : Function2<Scope, ParametersHolder, GeoRepository> {
    /**
     * This returns the declared interface type, not the implementation class.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = WorldRegionsRepositoryImpl(
            apiService = scope.get(),
            countryDao = scope.get(),
            cacheEntityDao = scope.get()
    )
}
