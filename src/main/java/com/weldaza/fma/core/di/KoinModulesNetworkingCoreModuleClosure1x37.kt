/*
 * Returns the OkHttpClient produced by withTokenInterceptor on the base builder, using the
 * TokenInterceptorParams bound under anonymousTokenParamQualifier.
 */
package com.weldaza.fma.core.di

import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.TokenInterceptorParams
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesNetworkingCoreModuleClosure1x37 : (Scope, ParametersHolder) -> OkHttpClient {
    /**
     * Only the params qualifier separates this client from the one built with
     * authenticatedTokenParamQualifier.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient =
        scope
            .get<OkHttpClient.Builder>(qualifier = baseOkHttpClientQualifier)
            .withTokenInterceptor(scope.get<TokenInterceptorParams>(qualifier = anonymousTokenParamQualifier))
}
