/*
 * Creates LocationInteractor for Koin with the FirebaseRemoteConfig resolved from the scope. It
 * has no other dependency and reads no parameters, so a FirebaseRemoteConfig binding is all it
 * needs.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.LocationInteractor
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x19 : Function2<Scope, ParametersHolder,
    LocationInteractor> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): LocationInteractor =
      LocationInteractor(firebaseRemoteConfig = scope.get<FirebaseRemoteConfig>())
}
