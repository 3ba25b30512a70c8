/*
 * Koin definition for IsMixpanelEnabled; the untyped scope.get() infers its type from the
 * firebaseRemoteConfig parameter, and coreModule registers it as a factory.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.domain.interactor.IsMixpanelEnabled
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x17 : (Scope, ParametersHolder) -> IsMixpanelEnabled {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IsMixpanelEnabled =
        IsMixpanelEnabled(firebaseRemoteConfig = scope.get())
}
