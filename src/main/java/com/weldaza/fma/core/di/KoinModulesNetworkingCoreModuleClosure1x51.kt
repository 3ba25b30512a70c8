/*
 * Creates ReviewReportApi from a Retrofit.Builder and the authenticated OkHttp client. Its base
 * URL is the HttpUrl bound to restApiQualifier rather than gatewayQualifier.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.ReviewReportApi
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object KoinModulesNetworkingCoreModuleClosure1x51 : (Scope, ParametersHolder) -> ReviewReportApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReviewReportApi {
        val builder = scope.get<Retrofit.Builder>()
        val client = scope.get<OkHttpClient>(authenticatedOkHttpClientQualifier)
        return builder
            .baseUrl(scope.get<HttpUrl>(restApiQualifier))
            .client(client)
            .build()
            .create(ReviewReportApi::class.java)
    }
}
