/*
 * Builds a StoreOrUploadPendingLiabilityWaiverSignature for Koin. It takes a pending-waiver store,
 * three selection lookups and an upload interactor from the calling scope, plus a directory from
 * the Android context.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.PendingWaiverStore
import com.weldaza.fma.feature.profile.domain.interactor.StoreOrUploadPendingLiabilityWaiverSignature
import com.weldaza.fma.feature.profile.domain.interactor.UploadSubscriberClientLiabilityWaiverSignature


import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x103
    : Function2<Scope, ParametersHolder, StoreOrUploadPendingLiabilityWaiverSignature> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): StoreOrUploadPendingLiabilityWaiverSignature {
        // scope.androidContext() works only when Koin was started with an Android context and
        // throws otherwise. The cacheDirectory argument receives filesDir, the app's private
        // internal files directory, not the context's cache directory. The system does not clear
        // this directory the way it may clear cache files.
        return StoreOrUploadPendingLiabilityWaiverSignature(
            pendingWaiverStore = scope.get<PendingWaiverStore>(),
            activeIdentityUserId = scope.get<GetSelectedIdentityUserId>(),
            selectedLocationSubscriberId = scope.get<GetSelectedLocationSubscriberId>(),
            selectedSubscriberClientId = scope.get<GetSelectedSubscriberClientId>(),
            uploadLiabilityWaiverSignature = scope.get<UploadSubscriberClientLiabilityWaiverSignature>(),
            cacheDirectory = scope.androidContext().filesDir,
        )
    }
}
