/*
 * Builds a GetSelectedUserBusinessLink for Koin from two collaborators, each resolved from the
 * scope by the type of its constructor parameter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedUserBusinessLink
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FamilyAccountsModuleFamilyAccountsModuleClosure1x11 :
    (Scope, ParametersHolder) -> GetSelectedUserBusinessLink {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): GetSelectedUserBusinessLink {
        // Named arguments keep this wiring correct even if the constructor parameters are
        // reordered.
        return GetSelectedUserBusinessLink(
            getSelectedUserIdentityInfo = scope.get(),
            getUserBusinessLink = scope.get()
        )
    }
}
