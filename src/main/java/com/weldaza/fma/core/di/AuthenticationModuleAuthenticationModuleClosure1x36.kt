/*
 * Koin factory function that builds a MigrationStepTwoViewModel, resolving its validator and
 * createAccount dependencies from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.login.MigrationStepTwoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationModuleAuthenticationModuleClosure1x36 : Function2<Scope, ParametersHolder, MigrationStepTwoViewModel> {
    /**
     * Each argument's type is inferred from the constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = MigrationStepTwoViewModel(
            validator = scope.get(),
            createAccount = scope.get()
    )
}
