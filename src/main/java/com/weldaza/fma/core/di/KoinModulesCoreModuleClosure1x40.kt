/*
 * Supplies a CountryDao to the Koin container by resolving BmaDatabase from the scope and
 * returning its countryDao property. It ignores the runtime parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.CountryDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x40 : Function2<Scope, ParametersHolder, CountryDao> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CountryDao = scope.get<BmaDatabase>().countryDao
}
