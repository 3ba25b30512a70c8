package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.PromoCache

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition that provides the [PromoCache] from the [BmaDatabase].
 */
internal object HomeModuleHomeModuleClosure1x4 : (Scope, ParametersHolder) -> PromoCache {
    /**
     * The cache is read off the resolved BmaDatabase rather than constructed here, so BmaDatabase
     * must resolve first.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PromoCache =
        scope.get<BmaDatabase>().promoCache
}
