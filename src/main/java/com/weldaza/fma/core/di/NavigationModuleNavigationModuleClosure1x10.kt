/*
 * Creates GetTooltipStatus for Koin from two dependencies in the scope: GetUserLoginStatus, and
 * FtuStore passed as tooltipStorage. The ParametersHolder is ignored, so nothing supplied at
 * injection time changes the result.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetTooltipStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import ftu.FtuStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x10 : Function2<Scope, ParametersHolder, GetTooltipStatus>
    {
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetTooltipStatus =
      GetTooltipStatus(getUserLoginStatus = scope.get<GetUserLoginStatus>(), tooltipStorage =
          scope.get<FtuStore>())
}
