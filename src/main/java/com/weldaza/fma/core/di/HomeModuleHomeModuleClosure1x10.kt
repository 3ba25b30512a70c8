/*
 * Builds the OwnerDataRepository from the app-links network service and its local DAO, both taken
 * from the Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.AppLinksRepositoryImpl
import com.weldaza.fma.core.data.cache.AppLinksDao
import com.weldaza.fma.core.data.remote.service.AppLinksService
import app.repository.OwnerDataRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition that provides the [OwnerDataRepository] as an [AppLinksRepositoryImpl].
 */
internal object HomeModuleHomeModuleClosure1x10 : (Scope, ParametersHolder) -> OwnerDataRepository {
    /**
     * Arguments are positional, so the service must come before the DAO to match the
     * AppLinksRepositoryImpl constructor; a missing definition for either makes scope.get throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): OwnerDataRepository =
        AppLinksRepositoryImpl(scope.get<AppLinksService>(), scope.get<AppLinksDao>())
}
