/*
 * Binds the ConnectProfileCache interface to a ConnectUserProfileStore constructed with no
 * dependencies. Each invocation creates a new store and reads neither the scope nor the
 * parameters.
 */
package com.weldaza.fma.core.di

import app.repository.ConnectProfileCache
import com.weldaza.fma.core.data.ConnectUserProfileStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x41 : Function2<Scope, ParametersHolder, ConnectProfileCache> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConnectProfileCache {
        return ConnectUserProfileStore()
    }
}
