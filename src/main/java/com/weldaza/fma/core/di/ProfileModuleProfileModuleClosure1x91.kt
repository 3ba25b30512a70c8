/*
 * Builds the PendingProfileUpdateConfig nested in PendingProfileUpdateActor, bundling a pending
 * waiver store, a dispatcher provider, the profile editor validator and four profile interactors
 * resolved from the Koin scope. SubmitPendingProfileChangeIntention receives this config in
 * ProfileModuleProfileModuleClosure1x92.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.profile.domain.PendingProfileUpdateActor.PendingProfileUpdateConfig
import com.weldaza.fma.feature.profile.domain.PendingWaiverStore
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileType
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x91 : Function2<Scope, ParametersHolder, PendingProfileUpdateConfig> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PendingProfileUpdateConfig =
        PendingProfileUpdateConfig(
            pendingWaiverStore = scope.get<PendingWaiverStore>(),
            dispatcherProvider = scope.get<DispatcherProvider>(),
            profileEditorValidator = scope.get<ProfileEditorValidator>(),
            getSelectedSubscriberClientProfileEditorState = scope.get<GetSelectedSubscriberClientProfileEditorState>(),
            getProfileType = scope.get<GetProfileType>(),
            getSelectedSubscriberClientProfile = scope.get<GetSelectedSubscriberClientProfile>(),
            getRequiredSubscriberProfileFields = scope.get<GetRequiredSubscriberProfileFields>(),
        )
}
