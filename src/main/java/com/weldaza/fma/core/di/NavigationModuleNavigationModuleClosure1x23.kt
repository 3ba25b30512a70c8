/*
 * Koin factory for LocationQuickPickerViewModel that resolves three interactors from the scope:
 * GetQuickPickerLocations, UpdateLocationFavoriteStatus and SelectGym.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.domain.interactor.SelectGym
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x23 : Function2<Scope, ParametersHolder,
    LocationQuickPickerViewModel> {
  /**
   * The inputs match QuickPickerViewModel's factory one for one. Each scope.get throws if its type
   * has no Koin definition, so construction fails instead of receiving null.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): LocationQuickPickerViewModel =
      LocationQuickPickerViewModel(
      getQuickPickerLocations = scope.get<GetQuickPickerLocations>(),
      updateLocationFavoriteStatus = scope.get<UpdateLocationFavoriteStatus>(),
      selectGym = scope.get<SelectGym>()
  )
}
