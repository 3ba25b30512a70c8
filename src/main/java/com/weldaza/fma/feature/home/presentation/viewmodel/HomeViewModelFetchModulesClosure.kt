package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.core.functional.Result
import com.weldaza.fma.feature.home.presentation.HomeViewState
import model.VisitEntity

internal class HomeViewModelFetchModulesClosure(private val viewModel: HomeViewModel) :
    suspend (Result<List<VisitEntity>>) -> Unit {
    override suspend operator fun invoke(visitInfo: Result<List<VisitEntity>>) {
        when (visitInfo) {
            is Result.Success -> viewModel.loadModules(visitInfo.value)
            is Result.Error -> {
                viewModel.viewState.postValue(HomeViewState.ErrorViewState(visitInfo.error))
                viewModel.showContent.postValue(false)
            }
            else -> Unit
        }
        viewModel.setIsLoaded(false)
    }
}
