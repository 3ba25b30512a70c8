/*
 * Koin definition for GetClassDetails: it asks the scope for a ClassRepository, the same
 * app.repository interface that BookModuleBookModuleClosure1x1 produces, and passes it to the
 * constructor.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.ClassRepository

internal object BookModuleBookModuleClosure1x10 :
    Function2<Scope, ParametersHolder, GetClassDetails> {

    override fun invoke(scope: Scope, holder: ParametersHolder): GetClassDetails =
        GetClassDetails(
            scope.get<ClassRepository>(qualifier = null, parameters = null)
            )
}
