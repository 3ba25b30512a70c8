/*
 * Koin definition for GetReferralTypes that resolves all three constructor arguments from the
 * scope by their parameter types and ignores the ParametersHolder.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetReferralTypes
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x73 : Function2<Scope, ParametersHolder, GetReferralTypes> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetReferralTypes = GetReferralTypes(
        p1.get(),
        p1.get(),
        p1.get(),
    )
}
