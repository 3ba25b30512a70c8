/*
 * Builds SubscriberClientRequirement for Koin. It passes null as the first constructor argument
 * and the scope's GetSubscriberClientHasRequiredInfo as a named argument.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.cart.presentation.SubscriberClientRequirement

internal object NavigationModuleNavigationModuleClosure1x2 : Function2<Scope, ParametersHolder,
    SubscriberClientRequirement> {
  /**
   * A named argument may follow the positional null because the null already fills the first
   * parameter position.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SubscriberClientRequirement =
      SubscriberClientRequirement(null, getSubscriberClientHasRequiredInfo =
          scope.get<GetSubscriberClientHasRequiredInfo>())
}
