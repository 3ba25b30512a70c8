/*
 * Koin definition body that builds a StoreLegacyInfo from four dependencies resolved out of the
 * calling scope, leaving the parameters holder unused.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x1 : (Scope, ParametersHolder) -> StoreLegacyInfo {

    override fun invoke(scope: Scope, parameters: ParametersHolder): StoreLegacyInfo {
        // Each get() infers its type from the named constructor parameter, so a type with no
        // binding fails resolution.
        return StoreLegacyInfo(
            getSelectedConnectUserProfileUseCase = scope.get(),
            getSelectedSubscriberClientIdUseCase = scope.get(),
            mbAuthWrapper = scope.get(),
            appConfigStore = scope.get()
        )
    }
}
