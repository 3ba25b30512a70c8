/*
 * Builds MoreViewModel by resolving its four interactors from the given Koin scope. One of them is
 * GetLocationMode, which NavigationModuleNavigationModuleClosure1x9 constructs.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.MoreViewModel
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTabItems
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreUserState
import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x24 : (Scope, ParametersHolder) -> MoreViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MoreViewModel {
        // The arguments are positional, so their order must stay aligned with MoreViewModel's
        // constructor parameters.
        return MoreViewModel(
            scope.get<GetMoreTabItems>(),
            scope.get<GetMoreUserState>(),
            scope.get<LogoutUser>(),
            scope.get<GetLocationMode>(),
        )
    }
}
