/*
 * Builds the GetPromoGroups interactor, whose only dependency is the selected gym info lookup.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.home.domain.interactor.GetPromoGroups
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition that creates the [GetPromoGroups] interactor.
 */
internal object HomeModuleHomeModuleClosure1x7 : (Scope, ParametersHolder) -> GetPromoGroups {
    /**
     * The single argument is resolved from the scope, so construction fails if GetSelectedGymInfo
     * has no definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPromoGroups =
        GetPromoGroups(scope.get<GetSelectedGymInfo>())
}
