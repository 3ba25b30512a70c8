/*
 * Builds the promos pager view model from the GetPromos interactor and the selected gym info
 * lookup.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.home.domain.interactor.GetPromos
import com.weldaza.fma.feature.home.presentation.viewmodel.PromosPagerViewModel
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition that creates the [PromosPagerViewModel].
 */
internal object HomeModuleHomeModuleClosure1x8 : (Scope, ParametersHolder) -> PromosPagerViewModel {
    /**
     * GetPromos comes from HomeModuleHomeModuleClosure1x6. Argument order must match the
     * PromosPagerViewModel constructor: GetPromos first, GetSelectedGymInfo second.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PromosPagerViewModel =
        PromosPagerViewModel(
            scope.get<GetPromos>(),
            scope.get<GetSelectedGymInfo>(),
        )
}
