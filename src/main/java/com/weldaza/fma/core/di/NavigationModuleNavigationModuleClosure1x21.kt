/*
 * Builds LocationPickerViewModel for Koin from ClearLocationData, GetOwnerLocations and
 * InitializeApplicationData, each fetched from the scope by type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.presentation.viewmodel.LocationPickerViewModel
import com.weldaza.fma.feature.navigation.domain.interactor.GetOwnerLocations
import com.weldaza.fma.feature.profile.domain.interactor.ClearLocationData
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x21 : Function2<Scope, ParametersHolder,
    LocationPickerViewModel> {
  /**
   * Nothing is read from parameters, so callers cannot pass per-instance arguments.
   * GetOwnerLocations is the same interactor type that GetQuickPickerLocations depends on.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): LocationPickerViewModel =
      LocationPickerViewModel(
      clearLocationData = scope.get<ClearLocationData>(),
      getOwnerLocations = scope.get<GetOwnerLocations>(),
      initializeApplicationData = scope.get<InitializeApplicationData>()
  )
}
