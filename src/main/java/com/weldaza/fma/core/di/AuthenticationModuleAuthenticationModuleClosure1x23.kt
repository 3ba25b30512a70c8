/*
 * Koin definition body that builds a GetThirdPartyAuthCode from a GetOpenIdAuthIntent and an
 * AuthServiceFactory taken from the calling scope, so both must be bound first.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.login.domain.interactor.GetThirdPartyAuthCode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x23 : (Scope, ParametersHolder) -> GetThirdPartyAuthCode {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetThirdPartyAuthCode {
        return GetThirdPartyAuthCode(
            getOpenIdAuthIntent = scope.get(),
            authServiceFactory = scope.get()
        )
    }
}
