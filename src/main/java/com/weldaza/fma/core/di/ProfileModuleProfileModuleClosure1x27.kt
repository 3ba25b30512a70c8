/*
 * Builds PurgePaymentMethods from three scope lookups; the first is the payment method repository
 * from the 1x25 closure, and the other two are typed by the constructor.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.PurgePaymentMethods
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x27 : Function2<Scope, ParametersHolder, PurgePaymentMethods> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PurgePaymentMethods = PurgePaymentMethods(
        scope.get(), // PaymentMethodRepository
        scope.get(),
        scope.get(),
    )
}
