/*
 * Supplies a PlacesClient to Koin by calling providePlacesClient with the Android context
 * registered on the Koin application. LocationPickerV2ViewModel asks the scope for this client
 * type.
 */
package com.weldaza.fma.core.di

import com.google.android.libraries.places.api.net.PlacesClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x18 : Function2<Scope, ParametersHolder, PlacesClient> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): PlacesClient =
      providePlacesClient(context = scope.androidContext())
}
