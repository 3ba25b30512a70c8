/*
 * Creates the edit-profile view model for Koin, filling its four constructor arguments from the
 * given scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.EditSubscriberClientProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x111 : Function2<Scope, ParametersHolder, EditSubscriberClientProfileViewModel> {
    /**
     * Each argument is an untyped scope.get(), so the constructor's parameter types alone decide
     * what is looked up, and the trailing comments only label positions.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): EditSubscriberClientProfileViewModel = EditSubscriberClientProfileViewModel(
        scope.get(),
        scope.get(), // SubmitPendingProfileChangeIntention
        scope.get(), // RefreshAccessToken
        scope.get(), // GetEditSubscriberClientProfileView
    )
}
