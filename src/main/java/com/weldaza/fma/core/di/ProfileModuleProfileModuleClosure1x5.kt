/*
 * Exposes the ConnectUserProfileCache held by BmaDatabase. The function reads a property of the
 * resolved database instead of constructing a cache.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.ConnectUserProfileCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x5 : Function2<Scope, ParametersHolder, ConnectUserProfileCache> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConnectUserProfileCache {
        // BmaDatabase must be resolvable first; if it has no definition, Koin's get throws before
        // the property is read.
        return scope.get<BmaDatabase>().connectUserProfileCache
    }
}
