/*
 * Gives Koin a factory for GetClassesInteractor that looks up ClassRepository in the calling scope
 * and wraps it in a new interactor on each call.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetClassesInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.ClassRepository

internal class BookModuleBookModuleClosure1x7 : (Scope, ParametersHolder) -> GetClassesInteractor {

    companion object {
        @JvmField
        val INSTANCE = BookModuleBookModuleClosure1x7()
    }

    override fun invoke(scope: Scope, params: ParametersHolder): GetClassesInteractor {
        return GetClassesInteractor(
            scope.get<ClassRepository>()
        )
    }
}
