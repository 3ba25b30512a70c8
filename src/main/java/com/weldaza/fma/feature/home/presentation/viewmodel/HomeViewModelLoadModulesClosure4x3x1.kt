/*
 * Posts each navigation event it receives to the view model's nextVisitState through postValue,
 * unchanged.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

internal class HomeViewModelLoadModulesClosure4x3x1(private val viewModel: HomeViewModel) : (HomeNavigationEvent) -> Unit {
    override fun invoke(event: HomeNavigationEvent) = viewModel.nextVisitState.postValue(event)
}
