/*
 * Creates a new empty HomeModuleCache on each call, using nothing from the scope or parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.HomeModuleCache

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition that creates the [HomeModuleCache].
 */
internal object HomeModuleHomeModuleClosure1x1 : (Scope, ParametersHolder) -> HomeModuleCache {
    /**
     * Whether callers share one cache depends on how Koin registers this definition, because each
     * invoke builds a fresh instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeModuleCache = HomeModuleCache()
}
