/*
 * Creates SetTooltipSeen for Koin and gives it the scope's FtuStore as tooltipStorage. This is the
 * same store type that GetTooltipStatus reads.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.SetTooltipSeen
import ftu.FtuStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x11 : Function2<Scope, ParametersHolder, SetTooltipSeen> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): SetTooltipSeen =
      SetTooltipSeen(tooltipStorage = scope.get<FtuStore>())
}
