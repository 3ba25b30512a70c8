/*
 * Supplies GetSelectedConnectUserProfile to Koin from three lookups: the profile fetcher, the
 * selected identity info interactor and the ConnectProfileCache that the setter factory also
 * requests.
 */
package com.weldaza.fma.core.di

import app.repository.ConnectProfileCache
import com.weldaza.fma.feature.profile.domain.interactor.GetConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x43 : Function2<Scope, ParametersHolder, GetSelectedConnectUserProfile> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSelectedConnectUserProfile {
        // Because the cache type matches the one handed to SetSelectedConnectUserProfile, both
        // sides see the same data only when that definition resolves to one instance.
        return GetSelectedConnectUserProfile(
            scope.get<GetConnectUserProfile>(),
            scope.get<GetSelectedUserIdentityInfo>(),
            scope.get<ConnectProfileCache>()
        )
    }
}
