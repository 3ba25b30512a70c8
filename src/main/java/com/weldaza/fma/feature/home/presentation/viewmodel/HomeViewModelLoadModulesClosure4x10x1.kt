/*
 * Forwards each milestone home event it receives to the view model's milestonesState through
 * postValue, unchanged.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.feature.milestones.data.MilestoneHomeEventData

internal class HomeViewModelLoadModulesClosure4x10x1(private val viewModel: HomeViewModel) : (MilestoneHomeEventData) -> Unit {
    override fun invoke(data: MilestoneHomeEventData) = viewModel.milestonesState.postValue(data)
}
