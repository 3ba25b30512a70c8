/*
 * Exposes UserPassesRepositoryImpl as PassRepository, resolving its two constructor arguments from
 * the Koin scope; the second one is labelled as the passes DAO.
 */
package com.weldaza.fma.core.di

import app.repository.PassRepository
import com.weldaza.fma.core.data.UserPassesRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x22 : Function2<Scope, ParametersHolder, PassRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PassRepository = UserPassesRepositoryImpl(
        scope.get(),
        scope.get(), // PassesDao
    )
}
