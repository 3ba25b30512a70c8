/*
 * Supplies a CalendarViewModel on demand by handing the captured component, optional qualifier,
 * owner factory and optional parameters to getViewModel. The owner factory is passed on as a
 * function rather than as its result.
 */
package com.weldaza.fma.feature.book.classes

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.common.composables.CalendarViewModel
import viewmodel.KoinViewModelResolver
import org.koin.core.qualifier.Qualifier
import viewmodel.getViewModel
import org.koin.core.parameter.ParametersDefinition

// Resolves the calendar view model through Koin for the given component.
class BookClassesFragmentSpecialInlinedViewModelDefaultClosure2(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> KoinViewModelResolver,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * Nothing is cached here, so every invoke asks getViewModel again with the same captured
     * arguments.
     */
    override fun invoke(): ViewModel {
        return componentCallbacks.getViewModel(
            qualifier,
            CalendarViewModel::class,
            owner,
            parameters
        )
    }
}
