/*
 * Posts each navigation event it receives to the view model's upcomingSecondary through postValue,
 * unchanged.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

internal class HomeViewModelLoadModulesClosure4x6x2(private val viewModel: HomeViewModel) : (HomeNavigationEvent) -> Unit {
    override fun invoke(event: HomeNavigationEvent) = viewModel.upcomingSecondary.postValue(event)
}
