/*
 * Builds a LiabilityWaiverViewModel for Koin and gives it the GetLiabilityWaiver interactor
 * resolved from the calling scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.LiabilityWaiverViewModel
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x104 : Function2<Scope, ParametersHolder, LiabilityWaiverViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): LiabilityWaiverViewModel {
        // A new view model object is constructed on every invocation. The parameters holder is
        // ignored.
        return LiabilityWaiverViewModel(
            getLiabilityWaiver = scope.get<GetLiabilityWaiver>()
        )
    }
}
