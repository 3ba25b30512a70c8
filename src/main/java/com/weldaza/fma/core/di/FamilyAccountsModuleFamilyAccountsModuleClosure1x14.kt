/*
 * Builds a GetUserBusinessLink for Koin from getSelectedGymInfo and userBusinessLinkRepository,
 * both resolved from the scope by parameter type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetUserBusinessLink
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FamilyAccountsModuleFamilyAccountsModuleClosure1x14 :
    (Scope, ParametersHolder) -> GetUserBusinessLink {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetUserBusinessLink {
        // Both arguments are fetched eagerly each time the factory runs, not lazily.
        return GetUserBusinessLink(
            getSelectedGymInfo =  scope.get(),
            userBusinessLinkRepository = scope.get()
        )
    }
}
