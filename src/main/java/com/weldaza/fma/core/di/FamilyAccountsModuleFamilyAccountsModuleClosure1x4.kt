/*
 * Provides UserIdentityRepository to Koin as a RelatedUserIdentityInfoRepositoryImpl, so consumers
 * receive this implementation behind the interface type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.RelatedUserIdentityInfoRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.UserIdentityRepository

internal object FamilyAccountsModuleFamilyAccountsModuleClosure1x4 : (Scope, ParametersHolder) -> UserIdentityRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UserIdentityRepository {
        // userGatewayApi and the DAO both come from the scope, and the declared return type hides
        // the implementation class from callers.
        return RelatedUserIdentityInfoRepositoryImpl(
            userGatewayApi = scope.get(),
            relatedUserIdentityInfoDao = scope.get()
        )
    }
}
