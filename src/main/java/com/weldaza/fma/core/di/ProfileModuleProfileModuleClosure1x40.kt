/*
 * Builds GetConnectUserProfile for Koin from the gym settings interactor and the Connect user
 * profile repository. Both the selected-profile and primary-profile factories in this package
 * request it.
 */
package com.weldaza.fma.core.di

import app.repository.ConnectUserProfileRepository
import com.weldaza.fma.feature.profile.domain.interactor.GetConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x40 : Function2<Scope, ParametersHolder, GetConnectUserProfile> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetConnectUserProfile {
        return GetConnectUserProfile(scope.get<GetGymSettings>(), scope.get<ConnectUserProfileRepository>())
    }
}
