/*
 * Provides the AnonymousIdProvider as an InstallationUuid backed by the SharedPreferences bound
 * under sharedPreferencesQualifier.
 */
package com.weldaza.fma.core.di

import android.content.SharedPreferences
import com.weldaza.fma.util.AnonymousIdProvider
import com.weldaza.fma.util.InstallationUuid
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x38 : (Scope, ParametersHolder) -> AnonymousIdProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnonymousIdProvider {
        InstallationUuid.Companion
        // The qualifier separates this SharedPreferences binding from others, such as the one
        // under tooltipsPreferencesQualifier.
        val preferences = scope.get<SharedPreferences>(sharedPreferencesQualifier)
        return InstallationUuid(preferences)
    }
}
