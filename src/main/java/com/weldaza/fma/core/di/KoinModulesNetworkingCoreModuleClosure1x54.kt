/*
 * Produces BusinessLinksApi through BusinessLinksApiFactory. It passes the authenticated OkHttp
 * client and the config that businessLinksConfig derives from the EnvironmentManager resolved in
 * scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.mindbodyonline.android.api.identity.BusinessLinksApi
import identityapi.BusinessLinksApiFactory
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesNetworkingCoreModuleClosure1x54 : (Scope, ParametersHolder) -> BusinessLinksApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BusinessLinksApi =
        BusinessLinksApiFactory.create(
            scope.get<OkHttpClient>(authenticatedOkHttpClientQualifier),
            businessLinksConfig(scope.get<EnvironmentManager>())
        )
}
