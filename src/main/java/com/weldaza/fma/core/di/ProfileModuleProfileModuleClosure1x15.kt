/*
 * Exposes ConnectUserProfileRepositoryImpl as the ConnectUserProfileRepository interface, building
 * it from five scope lookups whose types come from the implementation's constructor.
 */
package com.weldaza.fma.core.di

import app.repository.ConnectUserProfileRepository
import com.weldaza.fma.core.data.ConnectUserProfileRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x15 : Function2<Scope, ParametersHolder, ConnectUserProfileRepository> {
    /**
     * Arguments resolve left to right, and Koin throws at the first type it cannot find.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ConnectUserProfileRepository = ConnectUserProfileRepositoryImpl(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(), // CoalescenceOwner
    )
}
