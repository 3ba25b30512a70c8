/*
 * Koin definition for LocationDataSource, built by provideLocationDataSource from the Android
 * context and the key "owner_id_key"; coreModule registers it under ownerIdStorageQualifier.
 */
package com.weldaza.fma.core.di

import store.LocationDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x21 : Function2<Scope, ParametersHolder, LocationDataSource> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LocationDataSource =
        provideLocationDataSource(
            scope.androidContext(),
            "owner_id_key"
        )
}
