/*
 * Koin definition lambda for the MilestoneSource binding; it builds a new MilestoneSourceDelegate
 * on every call and uses neither scope nor parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.milestones.data.MilestoneSource
import com.weldaza.fma.feature.milestones.data.MilestoneSourceDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AchievementsModuleAchievementsModuleClosure1x2: (Scope, ParametersHolder) -> MilestoneSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MilestoneSource {
        return MilestoneSourceDelegate()
    }
}
