/*
 * Resolves LocationQuickPickerViewModel through getSharedViewModel on the fragment, passing the
 * optional qualifier, the parameters and a lambda that yields the resolver owner. The result is
 * typed only as ViewModel, so callers that need the picker's own members must cast it.
 */
package com.weldaza.fma.feature.video

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import viewmodel.getSharedViewModel
import org.koin.core.qualifier.Qualifier
import viewmodel.KoinViewModelResolver
import org.koin.core.parameter.ParametersDefinition

class VideoCategoriesFragmentSpecialInlinedSharedViewModelDefaultClosure4(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> KoinViewModelResolver,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel =
        fragment.getSharedViewModel(
            qualifier,
            LocationQuickPickerViewModel::class,
            owner,
            parameters
        )
}
