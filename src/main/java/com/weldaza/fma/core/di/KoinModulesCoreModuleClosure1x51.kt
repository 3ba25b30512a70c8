/*
 * Returns the siteSettingsDao of the BmaDatabase resolved from the Koin scope. Site settings
 * storage is therefore reached through the same database lookup as the other DAO definitions.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.SiteSettingsDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x51 : Function2<Scope, ParametersHolder, SiteSettingsDao> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): SiteSettingsDao = scope.get<BmaDatabase>().siteSettingsDao
}
