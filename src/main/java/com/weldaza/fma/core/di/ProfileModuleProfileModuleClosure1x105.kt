/*
 * Builds a LiabilityWaiverSignatureViewModel for Koin from a selected-location lookup, the
 * GetLiabilityWaiver interactor and the store-or-upload signature interactor.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.LiabilityWaiverSignatureViewModel
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.domain.interactor.StoreOrUploadPendingLiabilityWaiverSignature


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x105
    : Function2<Scope, ParametersHolder, LiabilityWaiverSignatureViewModel> {

    override fun invoke(
        scope: Scope, parameters: ParametersHolder
    ): LiabilityWaiverSignatureViewModel {
        // If StoreOrUploadPendingLiabilityWaiverSignature is built by the
        // ProfileModuleProfileModuleClosure1x103 factory, resolving it needs an Android context.
        // In that case this view model cannot be created before Koin has one.
        return LiabilityWaiverSignatureViewModel(
            getSelectedLocation = scope.get<GetSelectedLocation>(),
            getLiabilityWaiver = scope.get<GetLiabilityWaiver>(),
            storeOrUploadPendingLiabilityWaiverSignature =
                scope.get<StoreOrUploadPendingLiabilityWaiverSignature>(),
        )
    }
}
