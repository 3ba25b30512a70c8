/*
 * Creates PurgePasses from a PassesDao and a DispatcherProvider, both resolved in the Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.PassesDao
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.profile.domain.interactor.PurgePasses

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x62 : (Scope, ParametersHolder) -> PurgePasses {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PurgePasses {
        // PassesDao is whatever the scope supplies for that type. One factory in this package
        // supplies it from BmaDatabase.
        return PurgePasses(
            passesDao = scope.get<PassesDao>(),
            dispatcherProvider = scope.get<DispatcherProvider>(),
        )
    }
}
