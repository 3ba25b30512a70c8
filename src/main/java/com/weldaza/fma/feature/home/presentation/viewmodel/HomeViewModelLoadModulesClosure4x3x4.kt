/*
 * Posts each waitlist event it receives to the view model's nextVisitButtons, unchanged.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

internal class HomeViewModelLoadModulesClosure4x3x4(private val viewModel: HomeViewModel) : (WaitlistEvent) -> Unit {
    override fun invoke(event: WaitlistEvent) = viewModel.nextVisitButtons.postValue(event)
}
