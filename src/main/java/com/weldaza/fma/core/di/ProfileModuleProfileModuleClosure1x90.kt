/*
 * Produces the ProfileEditorValidator through the provideProfileEditorValidator factory function,
 * giving it a GeoRepository and four profile interactors resolved from the Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.domain.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.GeoRepository

internal object ProfileModuleProfileModuleClosure1x90 : Function2<Scope, ParametersHolder, ProfileEditorValidator> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ProfileEditorValidator =
        provideProfileEditorValidator(
            geoRepository = scope.get<GeoRepository>(),
            getGenderOptions = scope.get<GetGenderOptions>(),
            getRequiredSubscriberProfileFields = scope.get<GetRequiredSubscriberProfileFields>(),
            getLiabilityWaiver = scope.get<GetLiabilityWaiver>(),
            getReferralTypes = scope.get<GetReferralTypes>(),
        )
}
