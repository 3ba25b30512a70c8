/*
 * Creates PosServicesViewModel with its single dependency, the interactor that reports whether the
 * subscriber client has the required info, resolved from the Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.buy.PosServicesViewModel
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BuyModuleBuyModuleClosure1x8 : (Scope, ParametersHolder) -> PosServicesViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = PosServicesViewModel(
        scope.get<GetSubscriberClientHasRequiredInfo>()
    )
}
