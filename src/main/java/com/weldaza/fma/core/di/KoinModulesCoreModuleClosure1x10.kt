/*
 * Koin definition returning AppConfigStore.getInstance for the Koin application's Android context;
 * coreModule registers it as a single, reused on every lookup.
 */
package com.weldaza.fma.core.di

import config.AppConfigStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x10 : (Scope, ParametersHolder) -> AppConfigStore {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AppConfigStore =
        AppConfigStore.getInstance(scope.androidContext())
}
