/*
 * Supplies an IdentityDao to Koin by resolving the BmaDatabase from the scope and returning its
 * identityDao property, in the same way as the RelatedUserIdentityInfoDao factory.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.IdentityDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FamilyAccountsModuleFamilyAccountsModuleClosure1x3 : (Scope, ParametersHolder) -> IdentityDao {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IdentityDao {
        val database = scope.get<BmaDatabase>()
        return database.identityDao
    }
}
