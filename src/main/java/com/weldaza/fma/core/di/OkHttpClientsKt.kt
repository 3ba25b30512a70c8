package com.weldaza.fma.core.di

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.TokenConverter
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.TokenInterceptorParams
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.feature.auth.data.cache.service.AuthCacheService
import com.weldaza.fma.core.feature.auth.data.cache.service.PreferencesTokenStorage
import app.network.ApiKeyInterceptor
import app.network.EmptyBodyInterceptor
import app.network.LocaleProvider
import app.network.NetworkConnectionInterceptor
import app.network.UserAgentInterceptor
import app.repository.NetworkStateSource
import okhttp3.OkHttpClient

/** A token storage in the app's preferences under [key], tokens kept as JSON. */
fun preferencesTokenStorage(context: Context, gson: Gson, key: String): AuthCacheService =
    PreferencesTokenStorage(
        PreferenceManager.getDefaultSharedPreferences(context),
        object : TokenConverter<String> {
            override fun serialize(token: AccessToken): String = gson.toJson(token)

            // A stored value that is not valid JSON makes Gson throw rather than return null.
            override fun deserialize(value: String): AccessToken? = gson.fromJson(value, AccessToken::class.java)
        },
        key
    )

/** A client that sends the token of [params], when there is one, as the requests' bearer authorization. */
fun OkHttpClient.Builder.withTokenInterceptor(params: TokenInterceptorParams): OkHttpClient =
    addInterceptor { chain ->
        val token = params.token()
        // The token above is read before every request, so a token saved after the client was
        // built is used at once. This builder call also builds the client, so it must be the last
        // step.
        val request = chain.request()
        // With no token, the request goes on unauthenticated. header replaces any Authorization
        // header the caller already set.
        chain.proceed(
            if (token == null) request
            else request.newBuilder().header("Authorization", "Bearer ${token.accessToken}").build()
        )
    }.build()

/** Sends [apiKey] with each request, as the link shortener asks. */
fun OkHttpClient.Builder.withApiKey(apiKey: String): OkHttpClient.Builder =
    addInterceptor(ApiKeyInterceptor(apiKey))

/** The builder every client of the app starts from: no request without a network, the app's user agent, empty bodies read. */
fun baseOkHttpClientBuilder(networkStateSource: NetworkStateSource): OkHttpClient.Builder =
    OkHttpClient.Builder()
        .addInterceptor(NetworkConnectionInterceptor(networkStateSource))
        .addInterceptor(UserAgentInterceptor(LocaleProvider.buildUserAgent()))
        .addInterceptor(EmptyBodyInterceptor)
