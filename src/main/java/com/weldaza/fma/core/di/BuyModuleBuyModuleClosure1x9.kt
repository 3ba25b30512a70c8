/*
 * Assembles BuyViewModel from four interactors resolved in the Koin scope: user login status,
 * location mode, categories with contracts and gym settings.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.buy.BuyViewModel
import com.weldaza.fma.feature.buy.domain.interactor.GetCategoriesWithContracts
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BuyModuleBuyModuleClosure1x9 : (Scope, ParametersHolder) -> BuyViewModel {
    /**
     * Arguments are matched by position, so reordering the constructor parameters means reordering
     * these calls.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = BuyViewModel(
        scope.get<GetUserLoginStatus>(),
        scope.get<GetLocationMode>(),
        scope.get<GetCategoriesWithContracts>(),
        scope.get<GetGymSettings>()
    )
}
