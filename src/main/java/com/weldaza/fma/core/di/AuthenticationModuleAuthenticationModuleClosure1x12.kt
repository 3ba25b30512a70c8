/*
 * Koin definition body that assembles a CreateAccount from the userGatewayService,
 * getSelectedLocationSubscriberId and gson dependencies, all taken from the calling scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccount
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x12 : (Scope, ParametersHolder) -> CreateAccount {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CreateAccount {
        // Each lookup's type is inferred from CreateAccount's parameters, so each needs one
        // matching binding.
        return CreateAccount(
            userGatewayService = scope.get(),
            getSelectedLocationSubscriberId = scope.get(),
            gson = scope.get(),
        )
    }
}
