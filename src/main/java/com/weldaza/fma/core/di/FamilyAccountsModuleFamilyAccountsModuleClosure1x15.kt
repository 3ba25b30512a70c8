/*
 * Builds a HasRelatedUsers use case for Koin and passes it the getRelatedUserIdentityInfo
 * dependency, resolved from the scope by constructor parameter type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.interactor.HasRelatedUsers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FamilyAccountsModuleFamilyAccountsModuleClosure1x15 : (Scope, ParametersHolder) -> HasRelatedUsers {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HasRelatedUsers {
        return HasRelatedUsers(getRelatedUserIdentityInfo = scope.get())
    }
}
