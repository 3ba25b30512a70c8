/*
 * Serves ClassCache straight from the classCache property of the BmaDatabase that the scope
 * resolves.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.ClassCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition exposing the [ClassCache] of [BmaDatabase].
 */
internal object KoinModulesCoreModuleClosure1x28 : (Scope, ParametersHolder) -> ClassCache {
    /**
     * BmaDatabase must be resolvable in this scope before ClassCache can be, and the parameters
     * play no part.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClassCache =
        scope.get<BmaDatabase>().classCache
}
