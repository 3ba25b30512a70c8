/*
 * Posts the given last-visit model, null included, to the view model's lastVisitSecondary
 * LiveData.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.feature.home.presentation.LastVisitModel

internal class HomeViewModelLoadModulesClosure4x8x2(private val viewModel: HomeViewModel) : (LastVisitModel?) -> Unit {
    override fun invoke(model: LastVisitModel?) = viewModel.lastVisitSecondary.postValue(model)
}
