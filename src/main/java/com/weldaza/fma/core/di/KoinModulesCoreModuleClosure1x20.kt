/*
 * Koin definition for GymIdLocationDataSource, built by provideGymIdLocationDataSource from the
 * Android context and the key "gym_id_key"; coreModule registers it under gymIdStorageQualifier.
 */
package com.weldaza.fma.core.di

import locationstorage.GymIdLocationDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x20 : Function2<Scope, ParametersHolder, GymIdLocationDataSource> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GymIdLocationDataSource =
        provideGymIdLocationDataSource(scope.androidContext(), "gym_id_key")
}
