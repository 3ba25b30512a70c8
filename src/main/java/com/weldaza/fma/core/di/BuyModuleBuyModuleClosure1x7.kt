/*
 * Creates CartPaymentViewModel with no constructor arguments, so it pulls nothing from the Koin
 * scope and each invocation builds a new instance.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.views.viewmodels.CartPaymentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BuyModuleBuyModuleClosure1x7 : (Scope, ParametersHolder) -> CartPaymentViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = CartPaymentViewModel()
}
