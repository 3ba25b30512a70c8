/*
 * Creates GetPreviousVisits for Koin from the visits request builder and the visit repository.
 * These are the same two types the upcoming-visits factory also requests from the scope.
 */
package com.weldaza.fma.core.di

import app.repository.VisitRepository
import com.weldaza.fma.feature.profile.domain.interactor.GetPreviousVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsRequestBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x37 : Function2<Scope, ParametersHolder, GetPreviousVisits> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPreviousVisits {
        return GetPreviousVisits(scope.get<GetVisitsRequestBuilder>(), scope.get<VisitRepository>())
    }
}
