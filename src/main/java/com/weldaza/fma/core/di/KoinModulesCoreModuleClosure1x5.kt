/*
 * Provides SharedPreferences by handing the Android context held by Koin to providePreferences.
 * Resolution fails if Koin was started without an Android context.
 */
package com.weldaza.fma.core.di

import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x5 : Function2<Scope, ParametersHolder, SharedPreferences> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): SharedPreferences = providePreferences(androidContext = scope.androidContext())
}
