/*
 * Creates UpdateLocationFavoriteStatus from the ReminderRepository and DispatcherProvider in the
 * scope. The repository fills the favoriteLocationIdRepository parameter.
 * NavigationModuleNavigationModuleClosure1x5 builds that ReminderRepository as a
 * FavoriteLocationIdRepositoryImpl, which links this interactor through to the DAO.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import app.repository.ReminderRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x6 : (Scope, ParametersHolder) -> UpdateLocationFavoriteStatus {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpdateLocationFavoriteStatus {
        return UpdateLocationFavoriteStatus(
            favoriteLocationIdRepository = scope.get<ReminderRepository>(),
            dispatcherProvider = scope.get<DispatcherProvider>(),
        )
    }
}
