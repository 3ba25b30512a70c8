/*
 * Builds the GymRepository as a HomeModuleRepositoryImpl that combines the in-memory
 * HomeModuleCache with the user visits API.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.HomeModuleRepositoryImpl
import com.weldaza.fma.core.data.cache.HomeModuleCache
import com.weldaza.fma.core.data.remote.service.UserVisitsApi
import app.repository.GymRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition that provides the [GymRepository] as a [HomeModuleRepositoryImpl].
 */
internal object HomeModuleHomeModuleClosure1x2 : (Scope, ParametersHolder) -> GymRepository {
    /**
     * The cache comes from the HomeModuleHomeModuleClosure1x1 definition. The cache comes first
     * and the API second, in constructor order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GymRepository =
        HomeModuleRepositoryImpl(
            scope.get<HomeModuleCache>(),
            scope.get<UserVisitsApi>(),
        )
}
