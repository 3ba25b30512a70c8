/*
 * Provides GetSignedInClassVisitCount to Koin from the visit repository and the visit count
 * request builder. That builder is produced by the factory that resolves the selected identity
 * user id and config.
 */
package com.weldaza.fma.core.di

import app.repository.VisitRepository
import com.weldaza.fma.feature.profile.domain.interactor.GetSignedInClassVisitCount
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitCountRequestBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x38 : Function2<Scope, ParametersHolder, GetSignedInClassVisitCount> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSignedInClassVisitCount {
        return GetSignedInClassVisitCount(scope.get<GetVisitCountRequestBuilder>(), scope.get<VisitRepository>())
    }
}
