/*
 * Creates GetSortedPaymentMethods around the single PaymentMethodRepository resolved from the Koin
 * scope.
 */
package com.weldaza.fma.core.di

import app.repository.PaymentMethodRepository

import com.weldaza.fma.feature.profile.domain.interactor.GetSortedPaymentMethods

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x64 : (Scope, ParametersHolder) -> GetSortedPaymentMethods {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetSortedPaymentMethods {
        // A missing PaymentMethodRepository definition makes Koin's get throw before the
        // constructor runs.
        return GetSortedPaymentMethods(
            paymentMethodRepository = scope.get<PaymentMethodRepository>(),
        )
    }
}
