/*
 * Provides BlockedReviewDao from PersistentBmaDatabase, not from BmaDatabase like the neighbouring
 * DAO definitions.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BlockedReviewDao
import com.weldaza.fma.core.data.cache.PersistentBmaDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition exposing the [BlockedReviewDao] of [PersistentBmaDatabase].
 */
internal object KoinModulesCoreModuleClosure1x29 : (Scope, ParametersHolder) -> BlockedReviewDao {
    /**
     * Resolving PersistentBmaDatabase here ties this DAO to that database's binding, not to
     * BmaDatabase's.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BlockedReviewDao =
        scope.get<PersistentBmaDatabase>().blockedReviewDao
}
