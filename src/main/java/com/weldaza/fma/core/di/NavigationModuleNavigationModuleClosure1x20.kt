/*
 * Koin factory for QuickPickerViewModel that resolves three interactors from the scope:
 * GetQuickPickerLocations, UpdateLocationFavoriteStatus and SelectGym.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.domain.interactor.SelectGym
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import com.weldaza.fma.views.fragments.dialogs.viewmodels.QuickPickerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x20 : Function2<Scope, ParametersHolder,
    QuickPickerViewModel> {
  /**
   * LocationQuickPickerViewModel's factory receives these same three interactors. The two view
   * models therefore stay built from identical inputs only if both factories are edited together.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): QuickPickerViewModel = QuickPickerViewModel(
      getQuickPickerLocations = scope.get<GetQuickPickerLocations>(),
      updateLocationFavoriteStatus = scope.get<UpdateLocationFavoriteStatus>(),
      selectGym = scope.get<SelectGym>()
  )
}
