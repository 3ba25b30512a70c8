/*
 * Provides Koin's factory for AddClassesToCalendar, combining ClassRepository with
 * DeviceCalendarProvider, both resolved from the scope passed to invoke. Whether those two are
 * shared or rebuilt depends on how they are defined, not on this class.
 */
package com.weldaza.fma.core.di

import calendar.DeviceCalendarProvider
import com.weldaza.fma.feature.book.domain.interactor.AddClassesToCalendar
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.ClassRepository

internal class BookModuleBookModuleClosure1x8 : (Scope, ParametersHolder) -> AddClassesToCalendar {

    companion object {
        @JvmField
        val INSTANCE = BookModuleBookModuleClosure1x8()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): AddClassesToCalendar {
        return AddClassesToCalendar(
            scope.get<ClassRepository>(),
            scope.get<DeviceCalendarProvider>()
        )
    }
}
