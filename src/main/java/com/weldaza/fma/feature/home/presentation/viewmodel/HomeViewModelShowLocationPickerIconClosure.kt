/*
 * Collects the view model's location mode flow and emits true for each mode that is not
 * single-location, false otherwise.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveDataScope

internal class HomeViewModelShowLocationPickerIconClosure(private val viewModel: HomeViewModel) :
    suspend (LiveDataScope<Boolean>) -> Unit {
    override suspend operator fun invoke(scope: LiveDataScope<Boolean>) = viewModel.getLocationMode().collect {
        scope.emit(it.isSingleLocation.not())
    }
}
