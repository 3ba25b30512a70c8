package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import viewmodel.KoinViewModelResolver

/** Default owner for shared view models: the fragment's host activity. */
class BookFragmentSpecialInlinedSharedViewModelDefaultClosure7(
    private val fragment: Fragment
) : () -> KoinViewModelResolver {
    override fun invoke(): KoinViewModelResolver {
        // Throws IllegalStateException if the fragment is not attached. The activity serves as
        // both store owner and saved-state owner.
        val owner = fragment.requireActivity()
        return KoinViewModelResolver.from(
            owner,
            fragment.requireActivity()
        )
    }
}
