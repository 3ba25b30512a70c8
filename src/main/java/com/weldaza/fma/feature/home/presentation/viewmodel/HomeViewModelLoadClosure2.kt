/*
 * Applies a location lookup result to the view model: success posts the location name, calls
 * loadMessengerAi, stores the location and recomputes lateCancelEnabled; error posts an empty
 * message and clears the stored location.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.core.flags.isInviteAFriendAllowed
import com.weldaza.fma.core.functional.Result2 as Result
import app.model.WapLocationEntity

internal class HomeViewModelLoadClosure2(private val viewModel: HomeViewModel) :
    suspend (Result<WapLocationEntity>) -> Unit {
    override suspend operator fun invoke(result: Result<WapLocationEntity>) {
        when (result) {
            is Result.SuccessResult -> result.value.let {
                viewModel.errorMessage.postValue(it.locationName)
                viewModel.loadMessengerAi()
                viewModel.locationState = it
                // locationState is assigned on the line above so that this check sees the new
                // location.
                viewModel.lateCancelEnabled = isInviteAFriendAllowed(viewModel.lastVisitState, viewModel.locationState)
            }

            is Result.ErrorResult -> {
                viewModel.errorMessage.postValue("")
                viewModel.locationState = null
            }

            else -> Unit
        }
    }
}
