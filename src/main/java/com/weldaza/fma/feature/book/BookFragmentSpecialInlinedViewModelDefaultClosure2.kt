/*
 * Supplies the BookViewModel on demand by calling getViewModel on the component with the stored
 * qualifier, owner supplier and nullable parameter supplier, rather than a shared lookup.
 */
package com.weldaza.fma.feature.book

import android.content.ComponentCallbacks
import viewmodel.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import viewmodel.KoinViewModelResolver

/** Resolves the [BookViewModel] scoped to the component. */
class BookFragmentSpecialInlinedViewModelDefaultClosure2(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val owner: () -> KoinViewModelResolver,
        private val parameters: (() -> ParametersHolder)?
) : () -> BookViewModel {
    /**
     * Each call repeats the lookup, and the owner supplier is handed over uninvoked.
     */
    override fun invoke(): BookViewModel =
            callbacks.getViewModel(qualifier, BookViewModel::class, owner, parameters)
}
