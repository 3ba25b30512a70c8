/*
 * Creates AccountService the same way as the other gateway services: a Retrofit.Builder and the
 * authenticated client come from the scope, and the base URL is the HttpUrl registered under
 * gatewayQualifier.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.AccountService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object KoinModulesNetworkingCoreModuleClosure1x48 : (Scope, ParametersHolder) -> AccountService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountService {
        val builder = scope.get<Retrofit.Builder>()
        val client = scope.get<OkHttpClient>(authenticatedOkHttpClientQualifier)
        // If no HttpUrl is bound to gatewayQualifier, scope.get throws here and no service is
        // created.
        return builder
            .baseUrl(scope.get<HttpUrl>(gatewayQualifier))
            .client(client)
            .build()
            .create(AccountService::class.java)
    }
}
