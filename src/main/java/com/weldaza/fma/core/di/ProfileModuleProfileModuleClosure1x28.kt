/*
 * Exposes GenderOptionsRepositoryImpl as GenderOptionsRepository, filling both of its constructor
 * arguments from the Koin scope by the parameter types that constructor declares.
 */
package com.weldaza.fma.core.di

import app.repository.GenderOptionsRepository
import com.weldaza.fma.core.data.GenderOptionsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x28 : Function2<Scope, ParametersHolder, GenderOptionsRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GenderOptionsRepository = GenderOptionsRepositoryImpl(
        scope.get(),
        scope.get(),
    )
}
