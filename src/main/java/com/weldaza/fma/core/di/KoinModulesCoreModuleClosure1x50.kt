/*
 * Backs the CalendarRepository interface with CalendarRepositoryImpl, which receives the
 * ContentResolver of the Koin-held Android context. That context must be registered with Koin
 * before this runs.
 */
package com.weldaza.fma.core.di

import app.calendar.CalendarRepository
import calendarprovider.CalendarRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x50 : Function2<Scope, ParametersHolder, CalendarRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): CalendarRepository = CalendarRepositoryImpl(
        contentResolver = scope.androidContext().contentResolver
    )
}
