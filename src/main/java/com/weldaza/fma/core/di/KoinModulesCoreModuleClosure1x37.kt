package com.weldaza.fma.core.di

import android.content.SharedPreferences
import ftu.FtuStore
import preferences.ftu.FtuPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition providing the FTU flag store, backed by the tooltips preferences.
 */
internal object KoinModulesCoreModuleClosure1x37 : (Scope, ParametersHolder) -> FtuStore {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FtuStore {
        FtuPreferences.Companion
        // Resolves the preferences bound to tooltipsPreferencesQualifier;
        // sharedPreferencesQualifier would give FtuPreferences the instance that InstallationUuid
        // uses.
        val preferences = scope.get<SharedPreferences>(tooltipsPreferencesQualifier)
        return FtuPreferences(preferences)
    }
}
