/*
 * Koin factory that assembles GetQuickPickerLocations from three dependencies fetched from the
 * scope by type: the selected location, the owner locations and the ReminderRepository.
 */
package com.weldaza.fma.core.di

import app.repository.ReminderRepository
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.navigation.domain.interactor.GetOwnerLocations
import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x15 : Function2<Scope, ParametersHolder,
    GetQuickPickerLocations> {
  /**
   * The interactor built here is in turn requested by both quick picker view model factories in
   * this package.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetQuickPickerLocations =
      GetQuickPickerLocations(
          getSelectedLocation = scope.get<GetSelectedLocation>(),
      getOwnerLocations = scope.get<GetOwnerLocations>(),
      reminderRepository = scope.get<ReminderRepository>()
      )
}
