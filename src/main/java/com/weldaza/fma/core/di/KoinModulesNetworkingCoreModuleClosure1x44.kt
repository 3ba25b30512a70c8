/*
 * Creates the Retrofit Analytics service with the authenticatedOkHttpClientQualifier client and
 * the restApiQualifier HttpUrl as base.
 */
package com.weldaza.fma.core.di

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.create
import v1.Analytics

internal object KoinModulesNetworkingCoreModuleClosure1x44 : (Scope, ParametersHolder) -> Analytics {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Analytics {
        val retrofitBuilder = scope.get<Retrofit.Builder>()
        val client = scope.get<OkHttpClient>(qualifier = authenticatedOkHttpClientQualifier)
        // No interceptors are added here, so requests carry only what the authenticated client
        // already applies.
        return retrofitBuilder
            .baseUrl(scope.get<HttpUrl>(qualifier = restApiQualifier))
            .client(client)
            .build()
            .create()
    }
}
