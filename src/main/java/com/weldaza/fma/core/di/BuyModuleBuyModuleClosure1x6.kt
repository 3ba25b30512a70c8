/*
 * Creates the point-of-sale checkout view model from the pass-purging interactor and the selected
 * connect user id interactor, both resolved from the Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.buy.PosCheckoutViewModel
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedConnectUserId
import com.weldaza.fma.feature.profile.domain.interactor.PurgePasses
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BuyModuleBuyModuleClosure1x6 : (Scope, ParametersHolder) -> PosCheckoutViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = PosCheckoutViewModel(
        scope.get<PurgePasses>(),
        scope.get<GetSelectedConnectUserId>()
    )
}
