/*
 * Binds the RemoteApi interface to ClassServiceLegacyImpl, so callers asking Koin for RemoteApi
 * receive this implementation. It is built from connectService, getUserLoginStatus and
 * getSelectedUserIdentityInfo, all resolved from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.RemoteApi
import com.weldaza.fma.core.data.remote.service.ClassServiceLegacyImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x48 : Function2<Scope, ParametersHolder, RemoteApi> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): RemoteApi = ClassServiceLegacyImpl(
        connectService = scope.get(),
        getUserLoginStatus = scope.get(),
        getSelectedUserIdentityInfo = scope.get()
    )
}
