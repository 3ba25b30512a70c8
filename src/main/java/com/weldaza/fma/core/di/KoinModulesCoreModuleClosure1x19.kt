/*
 * Koin definition exposing DeviceCalendarProviderImpl as DeviceCalendarProvider, built from the
 * Android context and qualified preferences; coreModule keeps it as a single.
 */
package com.weldaza.fma.core.di

import android.content.SharedPreferences
import calendar.DeviceCalendarProvider
import calendardata.DeviceCalendarProviderImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x19 : (Scope, ParametersHolder) -> DeviceCalendarProvider {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DeviceCalendarProvider =
        DeviceCalendarProviderImpl(
            context = scope.androidContext(),
            sharedPreferences = scope.get<SharedPreferences>(userPreferencesKey)
        )
}
