/*
 * Builds a GetPrimaryUserBusinessLink for Koin, resolving its three dependencies from the scope by
 * their declared parameter types.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetPrimaryUserBusinessLink
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FamilyAccountsModuleFamilyAccountsModuleClosure1x12 :
    (Scope, ParametersHolder) -> GetPrimaryUserBusinessLink {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetPrimaryUserBusinessLink {
        // Each get resolves separately, so a missing binding for any of the three throws before
        // the object is built.
        return GetPrimaryUserBusinessLink(
            getUserBusinessLink = scope.get(),
            getPrimaryUserIdentityInfo = scope.get(),
            getSelectedLocationSubscriberId = scope.get()
        )
    }
}
