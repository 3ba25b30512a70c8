/*
 * Builds the GetPromos interactor, which pairs the selected gym id lookup with the promo
 * repository.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.home.domain.interactor.GetPromos
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import app.repository.PromoRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition that creates the [GetPromos] interactor.
 */
internal object HomeModuleHomeModuleClosure1x6 : (Scope, ParametersHolder) -> GetPromos {
    /**
     * PromoRepository resolves to the PromoRepositoryImpl built in HomeModuleHomeModuleClosure1x5.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPromos =
        GetPromos(scope.get<GetSelectedGymId>(), scope.get<PromoRepository>())
}
