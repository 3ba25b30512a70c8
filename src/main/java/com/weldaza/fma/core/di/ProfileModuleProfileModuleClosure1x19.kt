/*
 * Provides ClientsServiceImpl as the ClientFetcher interface; it is built with no arguments, so
 * this definition looks nothing up in the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.ClientFetcher
import com.weldaza.fma.core.data.remote.service.ClientsServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x19 : Function2<Scope, ParametersHolder, ClientFetcher> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ClientFetcher = ClientsServiceImpl()
}
