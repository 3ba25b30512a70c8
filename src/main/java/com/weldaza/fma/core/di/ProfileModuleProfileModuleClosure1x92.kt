/*
 * Creates SubmitPendingProfileChangeIntention with the PendingProfileUpdateConfig from the Koin
 * scope as its only dependency. Its pending-update collaborators therefore arrive bundled in the
 * config built by ProfileModuleProfileModuleClosure1x91 rather than as separate constructor
 * parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.PendingProfileUpdateActor.PendingProfileUpdateConfig
import com.weldaza.fma.feature.profile.domain.interactor.SubmitPendingProfileChangeIntention
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x92 :
    Function2<Scope, ParametersHolder, SubmitPendingProfileChangeIntention> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SubmitPendingProfileChangeIntention =
        SubmitPendingProfileChangeIntention(
            pendingProfileUpdateConfig = scope.get<PendingProfileUpdateConfig>(),
        )
}
