package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.feature.home.presentation.LastVisitModel

internal class HomeViewModelLoadModulesClosure4x7x1(private val viewModel: HomeViewModel) : (LastVisitModel) -> Unit {
    override fun invoke(model: LastVisitModel) = viewModel.lastVisitPrimary.postValue(model)
}
