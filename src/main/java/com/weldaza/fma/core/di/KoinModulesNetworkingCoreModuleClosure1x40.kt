/*
 * Creates the Retrofit UserEmailApi by setting the resolved Retrofit.Builder's base URL to the
 * restApiQualifier HttpUrl and its client to the anonymousOkHttpClientQualifier client, so
 * requests go through that client's interceptors.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.UserEmailApi
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.create

internal object KoinModulesNetworkingCoreModuleClosure1x40 : (Scope, ParametersHolder) -> UserEmailApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserEmailApi {
        val retrofitBuilder = scope.get<Retrofit.Builder>()
        val client = scope.get<OkHttpClient>(qualifier = anonymousOkHttpClientQualifier)
        // create() is the reified Retrofit extension, so the service interface is taken from the
        // declared return type.
        return retrofitBuilder
            .baseUrl(scope.get<HttpUrl>(qualifier = restApiQualifier))
            .client(client)
            .build()
            .create()
    }
}
