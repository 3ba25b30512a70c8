/*
 * Posts each Boolean it is invoked with to the view model's promoBanners, false as well as true.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

internal class HomeViewModelLoadModulesClosure4x5x1(private val viewModel: HomeViewModel) : (Boolean) -> Unit {
    override fun invoke(clicked: Boolean) = viewModel.promoBanners.postValue(clicked)
}
