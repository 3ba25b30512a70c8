/*
 * Binds ReminderRepository to FavoriteLocationIdRepositoryImpl, backed by a FavoriteLocationDao
 * resolved from the scope. NavigationModuleNavigationModuleClosure1x4 is the factory in this
 * package that produces that DAO from BmaDatabase.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.FavoriteLocationIdRepositoryImpl
import com.weldaza.fma.core.data.cache.FavoriteLocationDao
import app.repository.ReminderRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x5 : (Scope, ParametersHolder) -> ReminderRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ReminderRepository {
        return FavoriteLocationIdRepositoryImpl(
            favoriteLocationDao = scope.get<FavoriteLocationDao>(),
        )
    }
}
