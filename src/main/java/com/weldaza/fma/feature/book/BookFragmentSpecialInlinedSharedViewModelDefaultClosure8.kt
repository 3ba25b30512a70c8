package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.book.classes.BookFilterViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import qualifier.Qualifier
import viewmodel.KoinViewModelResolver

/** Resolves the activity-scoped [BookFilterViewModel] for the book screen. */
class BookFragmentSpecialInlinedSharedViewModelDefaultClosure8(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val owner: () -> KoinViewModelResolver,
        private val parameters: (() -> ParametersHolder)?
) : () -> BookFilterViewModel {
    override fun invoke(): BookFilterViewModel =
            fragment.getSharedViewModel(qualifier, BookFilterViewModel::class, owner, parameters)
}
