/*
 * Builds GetPrimaryConnectUserProfile for Koin from GetConnectUserProfile and the primary identity
 * info interactor.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x44 : Function2<Scope, ParametersHolder, GetPrimaryConnectUserProfile> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPrimaryConnectUserProfile {
        // Unlike the selected-profile variant, no ConnectProfileCache is resolved here, so this
        // interactor receives no cache through its constructor.
        return GetPrimaryConnectUserProfile(scope.get<GetConnectUserProfile>(), scope.get<GetPrimaryUserIdentityInfo>())
    }
}
