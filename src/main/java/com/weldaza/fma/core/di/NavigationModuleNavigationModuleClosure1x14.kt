/*
 * Builds GetMoreUserState for Koin from four interactors resolved in the scope: gym settings,
 * login status, the selected connect profile and the selected subscriber check-in id.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreUserState
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x14 : Function2<Scope, ParametersHolder, GetMoreUserState> {
  /**
   * The ParametersHolder is unused. The check-in interactor here is the selected one,
   * GetSelectedSubscriberClientCheckInId, not the primary one that GetMoreTabItems receives.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetMoreUserState = GetMoreUserState(
      getGymSettings = scope.get<GetGymSettings>(),
      getUserLoginStatus = scope.get<GetUserLoginStatus>(),
      getSelectedConnectUserProfile = scope.get<GetSelectedConnectUserProfile>(),
      getSelectedClientCheckInId = scope.get<GetSelectedSubscriberClientCheckInId>()
  )
}
