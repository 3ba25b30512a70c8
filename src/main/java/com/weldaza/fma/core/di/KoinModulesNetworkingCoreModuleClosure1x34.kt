/*
 * Builds the TokenRepository as a BasicAuthorizationRepositoryImpl from three dependencies that
 * are resolved out of the Koin scope on each invocation, and ignores the parameters argument.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.BasicAuthorizationRepositoryImpl
import com.weldaza.fma.core.data.remote.AuthRemoteDataSource
import com.weldaza.fma.core.data.remote.EnvironmentManager
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthInterceptorParams
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.TokenRepository

internal object KoinModulesNetworkingCoreModuleClosure1x34 : (Scope, ParametersHolder) -> TokenRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenRepository {
        // Koin matches on type and qualifier together, so only the AuthInterceptorParams bound
        // under anonymousStorageQualifier is passed here.
        return BasicAuthorizationRepositoryImpl(
            params = scope.get<AuthInterceptorParams>(qualifier = anonymousStorageQualifier),
            remoteRestApiDataSource = scope.get<AuthRemoteDataSource>(),
            environmentManager = scope.get<EnvironmentManager>(),
        )
    }
}
