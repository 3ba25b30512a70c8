/*
 * Builds the UserViewModel for Koin by resolving nine collaborators from the scope: login status,
 * connect user profiles, and related, selected and primary user identity info.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FamilyAccountsModuleFamilyAccountsModuleClosure1x21 : (Scope, ParametersHolder) -> UserViewModel {
    /**
     * The expression body lets the return type be inferred as UserViewModel, and each get runs
     * once per invocation.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = UserViewModel(
        getUserLoginStatus = scope.get(),
        getPrimaryConnectUserProfile = scope.get(),
        getConnectUserProfile = scope.get(),
        setSelectedConnectUserProfile = scope.get(),
        getRelatedUserIdentityInfo = scope.get(),
        getSelectedRelatedUserIdentityInfo = scope.get(),
        setSelectedRelatedUserIdentityInfo = scope.get(),
        getSelectedUserIdentityInfo = scope.get(),
        getPrimaryUserIdentityInfo = scope.get()
    )
}
