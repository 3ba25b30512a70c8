/*
 * Supplies a BookClassesViewModel on demand by forwarding the captured component, optional
 * qualifier, owner factory and optional parameters to getViewModel. The owner is passed on as a
 * function, not as an already built resolver.
 */
package com.weldaza.fma.feature.book.classes

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import viewmodel.KoinViewModelResolver
import org.koin.core.qualifier.Qualifier
import viewmodel.getViewModel
import org.koin.core.parameter.ParametersDefinition

// Resolves the book classes view model through Koin for the given component.
class BookClassesFragmentSpecialInlinedViewModelDefaultClosure4(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> KoinViewModelResolver,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * No instance is stored here, so each invoke resolves again through getViewModel.
     */
    override fun invoke(): ViewModel {
        return componentCallbacks.getViewModel(
            qualifier,
            BookClassesViewModel::class,
            owner,
            parameters
        )
    }
}
