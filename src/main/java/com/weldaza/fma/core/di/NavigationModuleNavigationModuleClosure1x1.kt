/*
 * Builds a NavigationStateHolder for Koin: the AppConfigStore comes from the resolving scope, and
 * null is passed as the second constructor argument.
 */
package com.weldaza.fma.core.di

import h1.AppConfigStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.cart.presentation.NavigationStateHolder

internal object NavigationModuleNavigationModuleClosure1x1 : Function2<Scope, ParametersHolder, NavigationStateHolder> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): NavigationStateHolder =
      NavigationStateHolder(appConfigStore = scope.get<AppConfigStore>(), null)
}
