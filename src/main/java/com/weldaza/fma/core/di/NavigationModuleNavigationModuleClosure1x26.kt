/*
 * Supplies a NavigationRouter from its no-argument constructor, so it needs no other definitions
 * in the scope, and each invocation yields a new router.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.NavigationRouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x26 : (Scope, ParametersHolder) -> NavigationRouter {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NavigationRouter {
        return NavigationRouter()
    }
}
