/*
 * Produces LegacyGatewayApi through LegacyGatewayApiFactory. It hands over the authenticated
 * OkHttp client and the config that legacyGatewayConfig builds from the scope's
 * EnvironmentManager.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.mindbodyonline.android.api.identity.LegacyGatewayApi
import identityapi.LegacyGatewayApiFactory
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesNetworkingCoreModuleClosure1x53 : (Scope, ParametersHolder) -> LegacyGatewayApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LegacyGatewayApi =
        LegacyGatewayApiFactory.create(
            scope.get<OkHttpClient>(authenticatedOkHttpClientQualifier),
            legacyGatewayConfig(scope.get<EnvironmentManager>())
        )
}
