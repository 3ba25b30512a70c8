/*
 * Supplies WapLocationDao by reading it off the BmaDatabase that Koin resolves, rather than
 * building a DAO here.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.WapLocationDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition exposing the [WapLocationDao] of [BmaDatabase].
 */
internal object KoinModulesCoreModuleClosure1x24 : (Scope, ParametersHolder) -> WapLocationDao {
    /**
     * Parameters are ignored, and the lookup fails if no BmaDatabase definition is registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): WapLocationDao =
        scope.get<BmaDatabase>().wapLocationDao
}
