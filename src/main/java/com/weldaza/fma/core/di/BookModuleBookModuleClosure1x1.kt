/*
 * Builds the legacy class repository as a Koin definition, resolving its remote API, calendar
 * repository and class cache from the calling scope, and returns that implementation typed as the
 * ClassRepository interface.
 */
package com.weldaza.fma.core.di

import app.calendar.CalendarRepository
import com.weldaza.fma.core.data.ClassRepositoryLegacyImpl
import com.weldaza.fma.core.data.cache.ClassCache
import com.weldaza.fma.core.data.remote.RemoteApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.ClassRepository

internal object BookModuleBookModuleClosure1x1 :
    Function2<Scope, ParametersHolder, ClassRepository> {

    /**
     * The arguments are positional, so any reordering must follow the ClassRepositoryLegacyImpl
     * constructor.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): ClassRepository =
        ClassRepositoryLegacyImpl(
            scope.get<RemoteApi>(qualifier = null, parameters = null),
            scope.get<CalendarRepository>(qualifier = null, parameters = null),
            scope.get<ClassCache>(qualifier = null, parameters = null)
            )
}
