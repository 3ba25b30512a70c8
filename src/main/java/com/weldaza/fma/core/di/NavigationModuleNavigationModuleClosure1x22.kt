/*
 * Creates LocationPickerV2ViewModel for Koin from four dependencies resolved in the scope:
 * GetWapLocationsV2, InitializeApplicationData, UpdateLocationFavoriteStatus and a PlacesClient.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.presentation.viewmodel.LocationPickerV2ViewModel
import com.weldaza.fma.feature.navigation.domain.interactor.GetWapLocationsV2
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.google.android.libraries.places.api.net.PlacesClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x22 : Function2<Scope, ParametersHolder,
    LocationPickerV2ViewModel> {
  /**
   * Unlike LocationPickerViewModel, this view model takes no ClearLocationData and uses
   * GetWapLocationsV2 in place of GetOwnerLocations. Its PlacesClient is the type that
   * NavigationModuleNavigationModuleClosure1x18 builds from the Android context.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): LocationPickerV2ViewModel =
      LocationPickerV2ViewModel(
      getWapLocations = scope.get<GetWapLocationsV2>(),
      initializeApplicationData = scope.get<InitializeApplicationData>(),
      updateLocationFavoriteStatus = scope.get<UpdateLocationFavoriteStatus>(),
      placesClient = scope.get<PlacesClient>()
  )
}
