/*
 * Supplies the LocationQuickPickerViewModel on demand: each call forwards the fragment, the stored
 * qualifier, the owner supplier and the optional parameter supplier to getSharedViewModel, so the
 * lookup goes through whatever resolver the owner supplier yields.
 */
package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationQuickPickerViewModel
import viewmodel.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import viewmodel.KoinViewModelResolver

/** Resolves the activity-scoped [LocationQuickPickerViewModel] for the book screen. */
class BookFragmentSpecialInlinedSharedViewModelDefaultClosure6(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val owner: () -> KoinViewModelResolver,
        private val parameters: (() -> ParametersHolder)?
) : () -> LocationQuickPickerViewModel {
    /**
     * The owner supplier is handed over uninvoked, parameters may be null, and nothing is cached,
     * so every call repeats the lookup.
     */
    override fun invoke(): LocationQuickPickerViewModel =
            fragment.getSharedViewModel(qualifier, LocationQuickPickerViewModel::class, owner, parameters)
}
