/*
 * Creates GetClassDetailsState around a ClassRepository looked up from the Koin scope. The type is
 * app.repository.ClassRepository, not the classes.ClassRepository that
 * BookModuleBookModuleClosure1x14 uses.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetClassDetailsState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.ClassRepository

internal object BookModuleBookModuleClosure1x11 :
    Function2<Scope, ParametersHolder, GetClassDetailsState> {

    override fun invoke(scope: Scope, holder: ParametersHolder): GetClassDetailsState =
        GetClassDetailsState(
            scope.get<ClassRepository>(qualifier = null, parameters = null)
            )
}
