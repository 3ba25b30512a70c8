/*
 * Creates RequestNewVerificationLink from GetSelectedLocation, ConnectUserProfileRepository and
 * GetSelectedUserIdentityInfo, all resolved from the Koin scope.
 */
package com.weldaza.fma.core.di

import app.repository.ConnectUserProfileRepository

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.RequestNewVerificationLink

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x63 : (Scope, ParametersHolder) -> RequestNewVerificationLink {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RequestNewVerificationLink {
        // Only the interactor objects are passed in. This factory calls none of them; it just
        // resolves them and hands them to the constructor.
        return RequestNewVerificationLink(
            getSelectedLocation = scope.get<GetSelectedLocation>(),
            connectUserProfileRepository = scope.get<ConnectUserProfileRepository>(),
            getSelectedUserIdentityInfo = scope.get<GetSelectedUserIdentityInfo>(),
        )
    }
}
