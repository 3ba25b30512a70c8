/*
 * Builds an OkHttpClient from the base builder after withApiKey applies a key string read from
 * Android resources.
 */
package com.weldaza.fma.core.di

import com.weldaza.bsma.R
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesNetworkingCoreModuleClosure1x36 : (Scope, ParametersHolder) -> OkHttpClient {
    /**
     * androidContext() throws unless Koin was started with an Android context, so resolving this
     * client needs that setup first.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient =
        scope
            .get<OkHttpClient.Builder>(qualifier = baseOkHttpClientQualifier)
            .withApiKey(scope.androidContext().getString(R.string.link_shortener_api_key))
            .build()
}
