/*
 * Creates a MilestoneSourceDelegate with no dependencies and exposes it as the MilestoneSource
 * interface.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.milestones.data.MilestoneSource
import com.weldaza.fma.feature.milestones.data.MilestoneSourceDelegate

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition that provides the [MilestoneSource] as a [MilestoneSourceDelegate].
 */
internal object HomeModuleHomeModuleClosure1x13 : (Scope, ParametersHolder) -> MilestoneSource {
    /**
     * Consumers such as HomeViewModel ask for MilestoneSource, so they see only the interface.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MilestoneSource = MilestoneSourceDelegate()
}
