/*
 * Builds the PushNotificationService Retrofit proxy with the authenticated client. Unlike the
 * gateway-based services, its base URL is the HttpUrl registered under the qualifier that
 * getPushNotificationApiKey() returns.
 */
package com.weldaza.fma.core.di

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import pushnotification.PushNotificationService
import retrofit2.Retrofit

internal object KoinModulesNetworkingCoreModuleClosure1x50 : (Scope, ParametersHolder) -> PushNotificationService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PushNotificationService {
        val builder = scope.get<Retrofit.Builder>()
        val client = scope.get<OkHttpClient>(authenticatedOkHttpClientQualifier)
        return builder
            .baseUrl(scope.get<HttpUrl>(getPushNotificationApiKey()))
            .client(client)
            .build()
            .create(PushNotificationService::class.java)
    }
}
