/*
 * Exposes the PurchaseHistoryDao by reading the purchaseHistoryDao property of the BmaDatabase
 * resolved from the Koin scope, so the DAO comes from that database instance rather than being
 * constructed here.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.PurchaseHistoryDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x9 : Function2<Scope, ParametersHolder, PurchaseHistoryDao> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PurchaseHistoryDao = scope.get<BmaDatabase>().purchaseHistoryDao
}
