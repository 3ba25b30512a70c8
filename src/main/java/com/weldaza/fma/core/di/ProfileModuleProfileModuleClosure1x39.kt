/*
 * Produces GetVisitsCountState for Koin by pairing GetWapGlobalSettings with
 * GetSignedInClassVisitCount. Resolving it therefore also pulls in the visit count request builder
 * and the visit repository through their own definitions.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetWapGlobalSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetSignedInClassVisitCount
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsCountState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x39 : Function2<Scope, ParametersHolder, GetVisitsCountState> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetVisitsCountState {
        return GetVisitsCountState(scope.get<GetWapGlobalSettings>(), scope.get<GetSignedInClassVisitCount>())
    }
}
