/*
 * Builds a GetPurchaseHistory for Koin, filling its three constructor arguments from the scope by
 * their parameter types, and leaves the ParametersHolder unused.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetPurchaseHistory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x67 :
    Function2<Scope, ParametersHolder, GetPurchaseHistory> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetPurchaseHistory = GetPurchaseHistory(
        p1.get(),
        p1.get(),
        p1.get(),
    )
}
