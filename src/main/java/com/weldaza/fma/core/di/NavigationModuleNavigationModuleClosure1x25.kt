/*
 * Builds BottomNavigationViewModel from two settings interactors resolved from the Koin scope.
 * Each invocation constructs a fresh view model, and whether it is reused across lookups is left
 * to the container.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.navigation.BottomNavigationViewModel
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x25 : (Scope, ParametersHolder) -> BottomNavigationViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BottomNavigationViewModel {
        return BottomNavigationViewModel(
            getWapGlobalSettings = scope.get<GetWapGlobalSettings>(),
            getGymSettings = scope.get<GetGymSettings>(),
        )
    }
}
