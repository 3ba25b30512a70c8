/*
 * Exposes ClassRepositoryImpl as the ClassRepository interface. It is constructed with an
 * authApiService and a gson dependency, both resolved by type from the Koin scope.
 */
package com.weldaza.fma.core.di

import classes.ClassRepository
import com.weldaza.fma.feature.book.data.ClassRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x49 : Function2<Scope, ParametersHolder, ClassRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ClassRepository = ClassRepositoryImpl(
        authApiService = scope.get(),
        gson = scope.get()
    )
}
