/*
 * Builds the PromoRepository from the app-links network service and the PromoCache that the
 * database exposes.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.PromoRepositoryImpl
import com.weldaza.fma.core.data.cache.PromoCache
import com.weldaza.fma.core.data.remote.service.AppLinksService
import app.repository.PromoRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition that provides the [PromoRepository] as a [PromoRepositoryImpl].
 */
internal object HomeModuleHomeModuleClosure1x5 : (Scope, ParametersHolder) -> PromoRepository {
    /**
     * The PromoCache is resolved through the definition that reads promoCache from BmaDatabase, so
     * the database must be resolvable too.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PromoRepository =
        PromoRepositoryImpl(scope.get<AppLinksService>(), scope.get<PromoCache>())
}
