/*
 * Produces CheckoutService through CheckoutServiceFactory, passing the authenticated OkHttp client
 * and the config checkoutConfig builds from the scope's EnvironmentManager.
 */
package com.weldaza.fma.core.di

import checkout.CheckoutService
import checkout.CheckoutServiceFactory
import com.weldaza.fma.core.data.remote.EnvironmentManager
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesNetworkingCoreModuleClosure1x56 : (Scope, ParametersHolder) -> CheckoutService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CheckoutService =
        CheckoutServiceFactory.create(
            scope.get<OkHttpClient>(authenticatedOkHttpClientQualifier),
            checkoutConfig(scope.get<EnvironmentManager>())
        )
}
