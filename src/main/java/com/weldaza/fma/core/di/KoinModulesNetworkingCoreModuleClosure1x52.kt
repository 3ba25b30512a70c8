/*
 * Produces UserGatewayApi through its own factory rather than through the Retrofit builder. It
 * passes the authenticated OkHttp client and a config that userGatewayConfig derives from the
 * EnvironmentManager in scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.mindbodyonline.android.api.identity.UserGatewayApi
import identityapi.UserGatewayApiFactory
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesNetworkingCoreModuleClosure1x52 : (Scope, ParametersHolder) -> UserGatewayApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserGatewayApi =
        UserGatewayApiFactory.create(
            scope.get<OkHttpClient>(authenticatedOkHttpClientQualifier),
            userGatewayConfig(scope.get<EnvironmentManager>())
        )
}
