package com.weldaza.fma.core.di

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/** An appointments Retrofit service on the gateway, as the other services are made (see KoinModulesNetworkingCoreModuleClosure1x47). */
internal inline fun <reified T> Scope.appointmentService(): T =
    get<Retrofit.Builder>()
        .baseUrl(get<HttpUrl>(gatewayQualifier))
        .client(get<OkHttpClient>(authenticatedOkHttpClientQualifier))
        .build()
        .create(T::class.java)
