/*
 * Posts each video id it receives to the view model's videoSecondary through postValue, unchanged.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

internal class HomeViewModelLoadModulesClosure4x9x2(private val viewModel: HomeViewModel) : (String) -> Unit {
    override fun invoke(videoId: String) = viewModel.videoSecondary.postValue(videoId)
}
