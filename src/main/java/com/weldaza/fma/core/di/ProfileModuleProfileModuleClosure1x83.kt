/*
 * Supplies the profile editor state interactor by resolving four inputs from the given Koin scope
 * and passing them in by name: the selected subscriber profile lookup, the user region, the gender
 * options and the referral types.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.domain.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.domain.interactor.GetUserRegion
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x83 :
    Function2<Scope, ParametersHolder, GetSelectedSubscriberClientProfileEditorState> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetSelectedSubscriberClientProfileEditorState =
        GetSelectedSubscriberClientProfileEditorState(
            getSelectedSubscriberClientProfile = scope.get<GetSelectedSubscriberClientProfile>(),
            getUserRegion = scope.get<GetUserRegion>(),
            getGenderOptions = scope.get<GetGenderOptions>(),
            getReferralTypes = scope.get<GetReferralTypes>(),
        )
}
