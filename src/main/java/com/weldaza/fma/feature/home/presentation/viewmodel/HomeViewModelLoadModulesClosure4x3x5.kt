/*
 * Posts each live stream outcome it receives to the view model's liveStreamEvents, unchanged.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

internal class HomeViewModelLoadModulesClosure4x3x5(private val viewModel: HomeViewModel) : (LiveStream) -> Unit {
    override fun invoke(event: LiveStream) = viewModel.liveStreamEvents.postValue(event)
}
