/*
 * Hands each cancel event to the view model's nextVisitSubtitles through postValue, adding
 * nothing.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

internal class HomeViewModelLoadModulesClosure4x4x3(private val viewModel: HomeViewModel) : (CancelEvent) -> Unit {
    override fun invoke(event: CancelEvent) = viewModel.nextVisitSubtitles.postValue(event)
}
