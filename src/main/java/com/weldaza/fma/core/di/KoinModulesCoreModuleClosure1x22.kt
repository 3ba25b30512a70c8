/*
 * Koin definition obtaining a BmaDatabase from provideBmaDatabase with the Android context;
 * coreModule registers it as a single, so the app shares one object.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x22 : (Scope, ParametersHolder) -> BmaDatabase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BmaDatabase =
        provideBmaDatabase(scope.androidContext())
}
