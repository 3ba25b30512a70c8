/*
 * Koin factory function that builds a ThirdPartyAuthViewModel, resolving its startThirdPartyLogIn
 * dependency from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.login.ThirdPartyAuthViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x31 : Function2<Scope, ParametersHolder, ThirdPartyAuthViewModel> {
    /**
     * Resolution fails if the scope has no definition for the parameter's type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ThirdPartyAuthViewModel(
            startThirdPartyLogIn = scope.get()
    )
}
