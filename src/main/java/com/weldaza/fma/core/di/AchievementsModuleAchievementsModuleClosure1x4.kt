/*
 * Koin definition lambda wiring a MilestoneViewModel from the milestone interactor, the milestone
 * source and the preferences storage, each resolved from the scope in that order.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.milestones.data.MilestoneSource
import com.weldaza.fma.feature.milestones.data.MilestoneViewModel
import com.weldaza.fma.feature.milestones.data.SharedPreferencesMilestoneStorage
import com.weldaza.fma.feature.profile.domain.interactor.GetMilestoneVisits
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AchievementsModuleAchievementsModuleClosure1x4 : (Scope, ParametersHolder) -> MilestoneViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MilestoneViewModel {
        // Storage is requested by the concrete SharedPreferencesMilestoneStorage type, so a
        // binding for exactly that type must exist or resolution fails.
        return MilestoneViewModel(
            scope.get<GetMilestoneVisits>(),
            scope.get<MilestoneSource>(),
            scope.get<SharedPreferencesMilestoneStorage>()
        )
    }
}
