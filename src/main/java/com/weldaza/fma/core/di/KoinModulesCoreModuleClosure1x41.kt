/*
 * Supplies a CacheEntityDao by fetching BmaDatabase from the Koin scope and reading its
 * cacheEntityDao. The DAO therefore comes from whichever BmaDatabase the scope resolves.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.CacheEntityDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x41 : Function2<Scope, ParametersHolder, CacheEntityDao> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CacheEntityDao = scope.get<BmaDatabase>().cacheEntityDao
}
