package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.AuthServiceFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x19 : (Scope, ParametersHolder) -> AuthServiceFactory {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthServiceFactory {
        return AuthServiceFactory(scope.androidContext())
    }
}
