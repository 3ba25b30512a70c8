/*
 * Koin definition body that builds a GetConnectUserProfileUri around the
 * connectUserProfileRepository resolved from the calling scope, ignoring the parameters holder.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.GetConnectUserProfileUri
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x26 : (Scope, ParametersHolder) -> GetConnectUserProfileUri {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetConnectUserProfileUri {
        return GetConnectUserProfileUri(
            connectUserProfileRepository = scope.get()
        )
    }
}
