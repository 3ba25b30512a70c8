/*
 * Builds the RemoteProvider by passing the resolved EnvironmentManager, the Android context and
 * the ApiClient to createRemoteProvider.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.EnvironmentManager
import network.ApiClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import remote.RemoteProvider

internal object KoinModulesCoreModuleClosure1x30 : (Scope, ParametersHolder) -> RemoteProvider {
    /**
     * androidContext() needs Koin to have been started with an Android context, or resolution
     * fails.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteProvider =
        createRemoteProvider(
            scope.get<EnvironmentManager>(),
            scope.androidContext(),
            scope.get<ApiClient>()
        )
}
