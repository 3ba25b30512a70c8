/*
 * Koin definition that constructs GetProfilePaymentMethodItems; each p1.get() takes its type from
 * the constructor parameter in that position, and Koin fails if any of those types has no
 * definition.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetProfilePaymentMethodItems
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x68 :
    Function2<Scope, ParametersHolder, GetProfilePaymentMethodItems> {

    override fun invoke(p1: Scope, p2: ParametersHolder): GetProfilePaymentMethodItems {
        return GetProfilePaymentMethodItems(
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
