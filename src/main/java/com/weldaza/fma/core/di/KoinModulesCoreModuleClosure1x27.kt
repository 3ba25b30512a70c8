/*
 * Reads baseDao2 from the BmaDatabase in the scope and returns it under the BaseDao2 type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BaseDao2
import com.weldaza.fma.core.data.cache.BmaDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition exposing the [BaseDao2] of [BmaDatabase].
 */
internal object KoinModulesCoreModuleClosure1x27 : (Scope, ParametersHolder) -> BaseDao2 {
    /**
     * Follows the same pattern as the other DAO definitions here: resolve the database, then
     * return one of its properties.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BaseDao2 =
        scope.get<BmaDatabase>().baseDao2
}
