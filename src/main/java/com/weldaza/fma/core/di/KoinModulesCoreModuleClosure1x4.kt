/*
 * Supplies SharedPreferences from createSharedPreferences, given the Android Application.
 */
package com.weldaza.fma.core.di

import android.content.SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x4 : (Scope, ParametersHolder) -> SharedPreferences {
    /**
     * androidApplication() requires Koin to be started with an Application context, or this
     * definition fails.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPreferences =
        createSharedPreferences(scope.androidApplication())
}
