/*
 * Builds ExchangeNonce from three scope lookups, getUserLoginStatus, refreshAccessToken and
 * nonceGenerator, each typed by its constructor parameter. If any definition is missing, Koin
 * fails at this call.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.video.domain.interactor.ExchangeNonce
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x53 : Function2<Scope, ParametersHolder, ExchangeNonce> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ExchangeNonce = ExchangeNonce(
        getUserLoginStatus = scope.get(),
        refreshAccessToken = scope.get(),
        nonceGenerator = scope.get(),
    )
}
