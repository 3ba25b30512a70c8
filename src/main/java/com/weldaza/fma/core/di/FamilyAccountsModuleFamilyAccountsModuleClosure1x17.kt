/*
 * Builds a GetSelectedIdentityUserId for Koin and gives it two lookups from the scope: the
 * selected related-user identity info and the primary-user identity info.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FamilyAccountsModuleFamilyAccountsModuleClosure1x17 :
    (Scope, ParametersHolder) -> GetSelectedIdentityUserId {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetSelectedIdentityUserId {
        // Both are resolved up front on every invocation, whichever one the use case later reads.
        return GetSelectedIdentityUserId(
            getSelectedRelatedUserIdentityInfo = scope.get(),
            getPrimaryUserIdentityInfo = scope.get()
        )
    }
}
