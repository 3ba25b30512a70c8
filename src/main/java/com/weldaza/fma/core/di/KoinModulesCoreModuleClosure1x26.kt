/*
 * Hands out the regionCacheDao property of the resolved BmaDatabase as the RegionCacheDao binding.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.RegionCacheDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition exposing the [RegionCacheDao] of [BmaDatabase].
 */
internal object KoinModulesCoreModuleClosure1x26 : (Scope, ParametersHolder) -> RegionCacheDao {
    /**
     * Parameters are unused; the result depends only on which BmaDatabase the scope returns.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegionCacheDao =
        scope.get<BmaDatabase>().regionCacheDao
}
