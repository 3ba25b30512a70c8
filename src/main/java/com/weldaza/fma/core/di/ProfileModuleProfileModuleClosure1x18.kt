/*
 * Exposes UserVisitsRepositoryImpl as the VisitRepository interface, filling its two constructor
 * arguments from the Koin scope by the types that constructor declares.
 */
package com.weldaza.fma.core.di

import app.repository.VisitRepository
import com.weldaza.fma.core.data.UserVisitsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x18 : Function2<Scope, ParametersHolder, VisitRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): VisitRepository = UserVisitsRepositoryImpl(
        scope.get(),
        scope.get(),
    )
}
