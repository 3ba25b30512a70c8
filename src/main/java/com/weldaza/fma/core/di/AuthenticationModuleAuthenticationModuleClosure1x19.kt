package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.AuthServiceFactory
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AppAuthConfiguration
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each invocation builds a new AppAuthConfiguration and pairs it with the Android context
 * registered in Koin, which must be present at start.
 */
internal object AuthenticationModuleAuthenticationModuleClosure1x19 : (Scope, ParametersHolder) -> AuthServiceFactory {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthServiceFactory {
        // token requests go to the environment's identity server by its own scheme (AppAuth's default takes https only)
        return AuthServiceFactory(scope.androidContext(), AppAuthConfiguration.Builder()
            .setConnectionBuilder { uri -> URL(uri.toString()).openConnection() as HttpURLConnection }
            .build())
    }
}
