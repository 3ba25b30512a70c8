/*
 * Creates BuildUriWithNonce around an exchangeNonce resolved from the scope. Resolving it
 * therefore also resolves that dependency and everything it in turn needs.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x54 : Function2<Scope, ParametersHolder, BuildUriWithNonce> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): BuildUriWithNonce = BuildUriWithNonce(
        exchangeNonce = scope.get(),
    )
}
