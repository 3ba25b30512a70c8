/*
 * Assembles the GlobalSettingsRepository as a LocationRepositoryImpl from eight dependencies taken
 * from the scope. These are the app links service, the three cache DAOs that BmaDatabase exposes
 * through the definitions in this package, the app config store, two app-version interactors and a
 * CoalescenceOwner.
 */
package com.weldaza.fma.core.di

import config.AppConfigStore
import com.weldaza.fma.core.data.LocationRepositoryImpl
import com.weldaza.fma.core.data.cache.RegionCacheDao
import com.weldaza.fma.core.data.cache.WapLocationDao
import com.weldaza.fma.core.data.cache.WapLocationInfoDao
import com.weldaza.fma.core.data.remote.service.AppLinksService
import com.weldaza.fma.core.domain.interactor.GetAppVersionCode
import com.weldaza.fma.core.domain.interactor.GetAppVersionWithPrefix
import com.weldaza.fma.core.functional.CoalescenceOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.GlobalSettingsRepository

internal object KoinModulesCoreModuleClosure1x32 : (Scope, ParametersHolder) -> GlobalSettingsRepository {
    /**
     * The arguments are positional, so their order must match the LocationRepositoryImpl
     * constructor. Each get runs in the listed order, and the first missing definition stops the
     * construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GlobalSettingsRepository =
        LocationRepositoryImpl(
            scope.get<AppLinksService>(),
            scope.get<WapLocationDao>(),
            scope.get<WapLocationInfoDao>(),
            scope.get<RegionCacheDao>(),
            scope.get<AppConfigStore>(),
            scope.get<GetAppVersionWithPrefix>(),
            scope.get<GetAppVersionCode>(),
            scope.get<CoalescenceOwner>()
        )
}
