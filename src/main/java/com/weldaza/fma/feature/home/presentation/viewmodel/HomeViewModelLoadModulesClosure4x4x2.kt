/*
 * Relays each check-in event to the view model's nextVisitAlerts with postValue, as it came.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

internal class HomeViewModelLoadModulesClosure4x4x2(private val viewModel: HomeViewModel) : (CheckInEvent) -> Unit {
    override fun invoke(event: CheckInEvent) = viewModel.nextVisitAlerts.postValue(event)
}
