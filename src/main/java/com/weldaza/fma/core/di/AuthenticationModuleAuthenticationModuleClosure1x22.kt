/*
 * Koin definition body that builds a GetOpenIdAuthIntent from the getAuthorizationRequest and
 * CustomTabsIntentFactory bindings in the calling scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.login.domain.interactor.GetOpenIdAuthIntent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x22 : (Scope, ParametersHolder) -> GetOpenIdAuthIntent {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetOpenIdAuthIntent {
        // Both lookups take their types from the named parameters of GetOpenIdAuthIntent.
        return GetOpenIdAuthIntent(
            getAuthorizationRequest = scope.get(),
            customTabsIntentFactory = scope.get(),
        )
    }
}
