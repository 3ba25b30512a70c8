/*
 * Supplies FavoriteLocationDao by reading it from the BmaDatabase resolved in the scope rather
 * than constructing one. The DAO therefore comes from whichever database instance the container
 * returns.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.FavoriteLocationDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x4 : (Scope, ParametersHolder) -> FavoriteLocationDao {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FavoriteLocationDao {
        return scope.get<BmaDatabase>().favoriteLocationDao
    }
}
