/*
 * Creates ClearLocationData from a PaymentMethodDao and a DispatcherProvider, both resolved in the
 * Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.PaymentMethodDao
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.profile.domain.interactor.ClearLocationData

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x65 : (Scope, ParametersHolder) -> ClearLocationData {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ClearLocationData {
        // DispatcherProvider goes to the parameter named dispatchers, while PurgePasses names the
        // same type dispatcherProvider. Follow the named arguments when editing.
        return ClearLocationData(
            paymentMethodDao = scope.get<PaymentMethodDao>(),
            dispatchers = scope.get<DispatcherProvider>(),
        )
    }
}
