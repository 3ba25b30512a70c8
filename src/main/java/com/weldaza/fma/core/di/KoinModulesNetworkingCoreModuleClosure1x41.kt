/*
 * Creates the Retrofit UserProfileApi with the authenticatedOkHttpClientQualifier client and the
 * connectApiQualifier HttpUrl as base, so its requests pass through that client's interceptors.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.UserProfileApi
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.create

internal object KoinModulesNetworkingCoreModuleClosure1x41 : (Scope, ParametersHolder) -> UserProfileApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserProfileApi {
        val retrofitBuilder = scope.get<Retrofit.Builder>()
        val client = scope.get<OkHttpClient>(qualifier = authenticatedOkHttpClientQualifier)
        // Retrofit's baseUrl throws IllegalArgumentException unless the HttpUrl's path ends in a
        // slash, so the bound connectApiQualifier URL must meet that rule.
        return retrofitBuilder
            .baseUrl(scope.get<HttpUrl>(qualifier = connectApiQualifier))
            .client(client)
            .build()
            .create()
    }
}
