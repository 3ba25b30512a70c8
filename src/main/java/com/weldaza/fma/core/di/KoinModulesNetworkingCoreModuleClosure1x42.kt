/*
 * Creates the Retrofit BookingService with the authenticatedOkHttpClientQualifier client and the
 * restApiQualifier HttpUrl as base, so every booking call goes through the authenticated client.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.BookingService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.create

internal object KoinModulesNetworkingCoreModuleClosure1x42 : (Scope, ParametersHolder) -> BookingService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookingService {
        val retrofitBuilder = scope.get<Retrofit.Builder>()
        val client = scope.get<OkHttpClient>(qualifier = authenticatedOkHttpClientQualifier)
        // Uses the same base URL as UserEmailApi but the authenticated client rather than the
        // anonymous one.
        return retrofitBuilder
            .baseUrl(scope.get<HttpUrl>(qualifier = restApiQualifier))
            .client(client)
            .build()
            .create()
    }
}
