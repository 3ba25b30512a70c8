/*
 * Builds the UserVisitsApi Retrofit proxy by taking a Retrofit.Builder and the authenticated
 * OkHttp client from the Koin scope and pointing them at the HttpUrl bound to gatewayQualifier.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.UserVisitsApi
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object KoinModulesNetworkingCoreModuleClosure1x47 : (Scope, ParametersHolder) -> UserVisitsApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserVisitsApi {
        val builder = scope.get<Retrofit.Builder>()
        val client = scope.get<OkHttpClient>(authenticatedOkHttpClientQualifier)
        // baseUrl has to be set before build(), and Retrofit rejects a base URL whose path does
        // not end in a slash.
        return builder
            .baseUrl(scope.get<HttpUrl>(gatewayQualifier))
            .client(client)
            .build()
            .create(UserVisitsApi::class.java)
    }
}
