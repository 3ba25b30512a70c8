/*
 * Builds GetMilestoneVisits from a previous-visits interactor plus a signed-in visit count
 * interactor, both resolved from the Koin scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetMilestoneVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetPreviousVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetSignedInClassVisitCount

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition that creates the [GetMilestoneVisits] interactor.
 */
internal object HomeModuleHomeModuleClosure1x12 : (Scope, ParametersHolder) -> GetMilestoneVisits {
    /**
     * The last three constructor arguments are each resolved by the same
     * GetSignedInClassVisitCount lookup, so whether they are one shared instance depends on how
     * that type is registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetMilestoneVisits =
        GetMilestoneVisits(
            scope.get<GetPreviousVisits>(),
            scope.get<GetSignedInClassVisitCount>(),
            scope.get<GetSignedInClassVisitCount>(),
            scope.get<GetSignedInClassVisitCount>(),
        )
}
