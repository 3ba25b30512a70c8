/*
 * Creates the StudioStaffApi against the connectApiQualifier URL using a copy of the
 * noTokenOkHttpClientQualifier client with a TokenAuthInterceptor appended. newBuilder() leaves
 * the registered client unchanged while the copy shares its connection pool and dispatcher.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.weldaza.fma.core.data.remote.service.StudioStaffApi
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.create

internal object KoinModulesNetworkingCoreModuleClosure1x45 : (Scope, ParametersHolder) -> StudioStaffApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StudioStaffApi {
        // Resolved first because the TokenAuthInterceptor takes it when it is constructed.
        val environmentManager: EnvironmentManager = scope.get()
        val retrofitBuilder = scope.get<Retrofit.Builder>()
        val client = scope.get<OkHttpClient>(qualifier = noTokenOkHttpClientQualifier)
        return retrofitBuilder
            .baseUrl(scope.get<HttpUrl>(qualifier = connectApiQualifier))
            .client(
                client
                    .newBuilder()
                    .apply {
                        // Application interceptors run in the order they were added, so this one
                        // runs after any copied from the base client on each request.
                        addInterceptor(TokenAuthInterceptor(environmentManager))
                    }
                    .build()
            )
            .build()
            .create()
    }
}
