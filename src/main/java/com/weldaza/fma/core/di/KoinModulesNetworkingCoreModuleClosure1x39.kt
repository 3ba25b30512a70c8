/*
 * Wraps the scope's unqualified TokenRepository in a GetAnonymousToken interactor, so an
 * unqualified TokenRepository definition must be registered or Koin throws on resolution.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.TokenRepository

internal object KoinModulesNetworkingCoreModuleClosure1x39 : (Scope, ParametersHolder) -> GetAnonymousToken {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAnonymousToken =
        GetAnonymousToken(scope.get<TokenRepository>())
}
