/*
 * Posts each booking state it receives, null included, to the view model's lastVisitPrimary
 * through postValue.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

internal class HomeViewModelLoadModulesClosure4x7x1(private val viewModel: HomeViewModel) : (BookingState?) -> Unit {
    override fun invoke(state: BookingState?) = viewModel.lastVisitPrimary.postValue(state)
}
