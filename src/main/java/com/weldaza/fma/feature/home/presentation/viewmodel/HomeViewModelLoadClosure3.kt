/*
 * Stores the settings from a successful result as lastVisitState and recomputes lateCancelEnabled
 * from them and the current locationState; any other result changes nothing.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.core.flags.isInviteAFriendAllowed
import com.weldaza.fma.core.functional.Result2 as Result
import app.model.GlobalSettingsEntity

internal class HomeViewModelLoadClosure3(private val viewModel: HomeViewModel) :
    suspend (Result<GlobalSettingsEntity>) -> Unit {
    override suspend operator fun invoke(result: Result<GlobalSettingsEntity>) {
        when (result) {
            is Result.SuccessResult -> result.value.let {
                viewModel.lastVisitState = it
                // Reads lastVisitState only after it is assigned above, so the flag reflects the
                // new settings.
                viewModel.lateCancelEnabled = isInviteAFriendAllowed(viewModel.lastVisitState, viewModel.locationState)
            }

            else -> Unit
        }
    }
}
