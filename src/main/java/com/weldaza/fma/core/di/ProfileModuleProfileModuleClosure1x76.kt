/*
 * Koin definition for GetClientLiabilityWaiverAgreementState, which takes one dependency resolved
 * from the scope; the result is built fresh on each invoke, and the ParametersHolder argument
 * plays no part.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetClientLiabilityWaiverAgreementState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x76 :
    Function2<Scope, ParametersHolder, GetClientLiabilityWaiverAgreementState> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): GetClientLiabilityWaiverAgreementState {
        return GetClientLiabilityWaiverAgreementState(
            p1.get(),
        )
    }
}
