/*
 * Koin factory function that builds a LoginViewModel, resolving all eight of its constructor
 * dependencies from the given scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.login.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x34 : Function2<Scope, ParametersHolder, LoginViewModel> {
    /**
     * Every dependency must have a definition reachable from the scope, or resolution fails when
     * this view model is requested.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = LoginViewModel(
            loginCredentialsInteractor = scope.get(),
            validateSubmitLogin = scope.get(),
            requestVerificationEmailSent = scope.get(),
            storeLegacyInfo = scope.get(),
            getSelectedLocation = scope.get(),
            isFmaConnectAuthEnabled = scope.get(),
            getConnectUserProfileUri = scope.get(),
            getSelectedUserBusinessLink = scope.get()
    )
}
