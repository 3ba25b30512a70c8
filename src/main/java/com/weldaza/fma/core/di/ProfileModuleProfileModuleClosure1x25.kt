/*
 * Exposes PaymentMethodRepositoryImpl as PaymentMethodRepository from two scope lookups; the 1x27
 * closure passes the resulting repository as the first argument of PurgePaymentMethods.
 */
package com.weldaza.fma.core.di

import app.repository.PaymentMethodRepository
import com.weldaza.fma.core.data.PaymentMethodRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x25 : Function2<Scope, ParametersHolder, PaymentMethodRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PaymentMethodRepository = PaymentMethodRepositoryImpl(
        scope.get(),
        scope.get(), // PaymentMethodDao
    )
}
