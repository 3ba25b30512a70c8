/*
 * Creates a GetUserLoginStatus around the AuthSessionRepository resolved in the Koin scope. It is
 * passed positionally, so the constructor's first parameter must accept that repository.
 */
package com.weldaza.fma.core.di

import app.repository.AuthSessionRepository

import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x53 : (Scope, ParametersHolder) -> GetUserLoginStatus {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetUserLoginStatus {
        return GetUserLoginStatus(scope.get<AuthSessionRepository>())
    }
}
