/*
 * Builds GetSelectedSubscriberClientState for Koin from four dependencies resolved in the scope:
 * gym settings, the required-info check, the selected subscriber client id and login status.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.navigation.domain.interactor.GetSelectedSubscriberClientState
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x16 : Function2<Scope, ParametersHolder,
    GetSelectedSubscriberClientState> {
  /**
   * GetSubscriberClientHasRequiredInfo is also consumed by SubscriberClientRequirement.
   * GetSelectedSubscriberClientId comes from the familyaccounts package rather than from the
   * profile interactors used for the other arguments.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetSelectedSubscriberClientState =
      GetSelectedSubscriberClientState(getGymSettings = scope.get<GetGymSettings>(),
      getSubscriberClientHasRequiredInfo = scope.get<GetSubscriberClientHasRequiredInfo>(),
      getSelectedClientId = scope.get<GetSelectedSubscriberClientId>(),
      getUserLoginStatus = scope.get<GetUserLoginStatus>())
}
