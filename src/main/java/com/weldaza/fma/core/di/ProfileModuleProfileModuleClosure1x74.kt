/*
 * Builds GetConnectProfileUri from a single dependency resolved from the scope; it needs no
 * runtime parameters, so p2 is never read.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetConnectProfileUri
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x74 :
    Function2<Scope, ParametersHolder, GetConnectProfileUri> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetConnectProfileUri {
        return GetConnectProfileUri(p1.get())
    }
}
