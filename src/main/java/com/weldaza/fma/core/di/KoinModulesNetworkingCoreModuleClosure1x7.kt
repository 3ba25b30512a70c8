/*
 * Turns the EnvironmentManager's gateway endpoint string into an HttpUrl for definitions that
 * resolve a base URL from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesNetworkingCoreModuleClosure1x7 : (Scope, ParametersHolder) -> HttpUrl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HttpUrl {
        val manager = scope.get<EnvironmentManager>()
        // toHttpUrl throws IllegalArgumentException when the string is not a well-formed http or
        // https URL.
        return manager.endpoint.gateway.toHttpUrl()
    }
}
