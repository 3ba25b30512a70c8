/*
 * Koin factory for GetMoreTabItems. It builds the interactor from seven dependencies: the selected
 * profile, the selected gym, the location mode, the primary check-in id, login status, the master
 * location id and promo groups. Each one is fetched by type with scope.get, so all seven must be
 * registered in the same Koin graph or construction fails.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.home.domain.interactor.GetPromoGroups
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTabItems
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimarySubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x13 : Function2<Scope, ParametersHolder, GetMoreTabItems> {
  /**
   * Several argument names differ from the type they receive. For example, getSelectedLocation
   * gets GetSelectedGymInfo, getPrimaryClientCheckInId gets GetPrimarySubscriberClientCheckInId,
   * and getMasterLocations gets GetMasterLocationId.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetMoreTabItems = GetMoreTabItems(
      getSelectedConnectUserProfile = scope.get<GetSelectedConnectUserProfile>(),
      getSelectedLocation = scope.get<GetSelectedGymInfo>(),
      getLocationMode = scope.get<GetLocationMode>(),
      getPrimaryClientCheckInId = scope.get<GetPrimarySubscriberClientCheckInId>(),
      getUserLoginStatus = scope.get<GetUserLoginStatus>(),
      getMasterLocations = scope.get<GetMasterLocationId>(),
      getPromoGroups = scope.get<GetPromoGroups>()
  )
}
