/*
 * Builds the GetConnectUserId interactor from two scope lookups: the profile repository that the
 * 1x15 closure produces, and a lookup labelled as the selected user identity info.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetConnectUserId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x16 : Function2<Scope, ParametersHolder, GetConnectUserId> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetConnectUserId = GetConnectUserId(
        scope.get(), // ConnectUserProfileRepository
        scope.get(), // GetSelectedUserIdentityInfo
    )
}
