/*
 * Exposes the WapLocationInfoDao that BmaDatabase already holds, so no separate DAO object is
 * created here.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.WapLocationInfoDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition exposing the [WapLocationInfoDao] of [BmaDatabase].
 */
internal object KoinModulesCoreModuleClosure1x25 : (Scope, ParametersHolder) -> WapLocationInfoDao {
    /**
     * The scope must resolve BmaDatabase; without that definition this lookup fails and the DAO
     * cannot be provided.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): WapLocationInfoDao =
        scope.get<BmaDatabase>().wapLocationInfoDao
}
