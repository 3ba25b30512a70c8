/*
 * Produces ClassesCache through ClassesCacheFactory, passing the authenticated OkHttp client and
 * the config classesConfig builds from the scope's EnvironmentManager.
 */
package com.weldaza.fma.core.di

import classescache.ClassesCache
import classescache.ClassesCacheFactory
import com.weldaza.fma.core.data.remote.EnvironmentManager
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesNetworkingCoreModuleClosure1x55 : (Scope, ParametersHolder) -> ClassesCache {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClassesCache =
        ClassesCacheFactory.create(
            scope.get<OkHttpClient>(authenticatedOkHttpClientQualifier),
            classesConfig(scope.get<EnvironmentManager>())
        )
}
