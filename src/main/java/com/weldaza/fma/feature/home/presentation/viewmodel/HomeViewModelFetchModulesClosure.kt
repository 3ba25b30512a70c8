/*
 * Turns the result of a visit fetch into home-screen state: success passes the visits to
 * loadModules, while error posts an empty module list and turns loading off.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.core.functional.Result2 as Result
import app.model.VisitEntity2

internal class HomeViewModelFetchModulesClosure(private val viewModel: HomeViewModel) :
    suspend (Result<List<VisitEntity2>>) -> Unit {
    override suspend operator fun invoke(visitInfo: Result<List<VisitEntity2>>) {
        when (visitInfo) {
            is Result.SuccessResult -> viewModel.loadModules(visitInfo.value)
            is Result.ErrorResult -> {
                viewModel.modules.postValue(emptyList())
                viewModel.loadingState.postValue(false)
            }
            else -> Unit
        }
        // Runs after every branch, including unmatched result types, so loadInProgress is always
        // cleared.
        viewModel.loadInProgress = false
    }
}
