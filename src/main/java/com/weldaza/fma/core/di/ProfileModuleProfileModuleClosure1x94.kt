/*
 * Creates GetAllowCreateSubscriberClientProfileSetting from the site settings and selected gym
 * info interactors of the location feature, both resolved from the Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetAllowCreateSubscriberClientProfileSetting
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x94 :
    Function2<Scope, ParametersHolder, GetAllowCreateSubscriberClientProfileSetting> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetAllowCreateSubscriberClientProfileSetting =
        GetAllowCreateSubscriberClientProfileSetting(
            getSiteSettings = scope.get<GetSiteSettings>(),
            getSelectedGymInfo = scope.get<GetSelectedGymInfo>(),
        )
}
