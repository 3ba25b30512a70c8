/*
 * Acts as the Koin factory for RemoveClassesFromCalendar, resolving ClassRepository from the scope
 * each time invoke runs and returning a newly constructed interactor.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.RemoveClassesFromCalendar
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.ClassRepository

internal class BookModuleBookModuleClosure1x9 : (Scope, ParametersHolder) -> RemoveClassesFromCalendar {

    companion object {
        @JvmField
        val INSTANCE = BookModuleBookModuleClosure1x9()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): RemoveClassesFromCalendar {
        return RemoveClassesFromCalendar(scope.get<ClassRepository>())
    }
}
