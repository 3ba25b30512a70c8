/*
 * Builds GetCategoriesWithContracts from the selected-gym-id interactor and the GetCategories
 * interactor, both resolved from the Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.buy.domain.interactor.GetCategories
import com.weldaza.fma.feature.buy.domain.interactor.GetCategoriesWithContracts
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BuyModuleBuyModuleClosure1x4 :
    (Scope, ParametersHolder) -> GetCategoriesWithContracts {
    /**
     * Each scope.get throws if Koin holds no definition for that type, so both must be registered.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = GetCategoriesWithContracts(
        scope.get<GetSelectedGymId>(),
        scope.get<GetCategories>()
    )
}
