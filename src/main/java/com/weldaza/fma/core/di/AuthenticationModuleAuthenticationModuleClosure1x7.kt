/*
 * Koin factory function that builds RequestVerificationEmailSent from the userGatewayRepository
 * and getSelectedLocation dependencies resolved in the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.login.domain.interactor.RequestVerificationEmailSent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x7 : Function2<Scope, ParametersHolder, RequestVerificationEmailSent> {
    /**
     * Both arguments are resolved by their declared types.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = RequestVerificationEmailSent(
            userGatewayRepository = scope.get(),
            getSelectedLocation = scope.get()
    )
}
