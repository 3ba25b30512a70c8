/*
 * Produces CartService through CartServiceFactory, passing the authenticated OkHttp client and the
 * config that cartConfig builds from the EnvironmentManager.
 */
package com.weldaza.fma.core.di

import checkout.CartService
import checkout.CartServiceFactory
import com.weldaza.fma.core.data.remote.EnvironmentManager
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesNetworkingCoreModuleClosure1x57 : (Scope, ParametersHolder) -> CartService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CartService =
        CartServiceFactory.create(
            scope.get<OkHttpClient>(authenticatedOkHttpClientQualifier),
            cartConfig(scope.get<EnvironmentManager>())
        )
}
