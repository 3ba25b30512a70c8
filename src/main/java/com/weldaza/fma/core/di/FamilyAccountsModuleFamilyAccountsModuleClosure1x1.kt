/*
 * Supplies a RelatedUserIdentityInfoDao to Koin by reading it off the BmaDatabase instance that it
 * resolves from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.RelatedUserIdentityInfoDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FamilyAccountsModuleFamilyAccountsModuleClosure1x1 : (Scope, ParametersHolder) -> RelatedUserIdentityInfoDao {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RelatedUserIdentityInfoDao {
        // BmaDatabase must be registered in this scope, or Koin's get throws at resolution time.
        val database = scope.get<BmaDatabase>()
        return database.relatedUserIdentityInfoDao
    }
}
