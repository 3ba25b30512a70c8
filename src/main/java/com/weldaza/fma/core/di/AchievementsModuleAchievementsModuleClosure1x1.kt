/*
 * Koin definition lambda that builds a GetMilestoneVisits by resolving its four constructor
 * dependencies from the given scope; the definition parameters are ignored.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetMilestoneVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetPreviousVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetSignedInClassVisitCount
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AchievementsModuleAchievementsModuleClosure1x1 : (Scope, ParametersHolder) -> GetMilestoneVisits {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetMilestoneVisits {
        // Arguments are positional; the last three resolve the same GetSignedInClassVisitCount
        // definition, so whether they share one instance depends on how it is declared.
        return GetMilestoneVisits(
            scope.get<GetPreviousVisits>(),
            scope.get<GetSignedInClassVisitCount>(),
            scope.get<GetSignedInClassVisitCount>(),
            scope.get<GetSignedInClassVisitCount>()
        )
    }
}
