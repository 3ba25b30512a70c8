/*
 * Supplies the BookFilterViewModel on demand by forwarding the fragment, stored qualifier, owner
 * supplier and nullable parameter supplier to getSharedViewModel, which uses the owner supplier to
 * pick the resolver.
 */
package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.book.classes.BookFilterViewModel
import viewmodel.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import viewmodel.KoinViewModelResolver

/** Resolves the activity-scoped [BookFilterViewModel] for the book screen. */
class BookFragmentSpecialInlinedSharedViewModelDefaultClosure8(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val owner: () -> KoinViewModelResolver,
        private val parameters: (() -> ParametersHolder)?
) : () -> BookFilterViewModel {
    /**
     * Nothing is cached here, so every call repeats the lookup.
     */
    override fun invoke(): BookFilterViewModel =
            fragment.getSharedViewModel(qualifier, BookFilterViewModel::class, owner, parameters)
}
