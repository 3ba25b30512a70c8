package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import viewmodel.KoinViewModelResolver

/** Resolves the hosting activity as owner of shared view models. */
class ClassDetailFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment
) : () -> KoinViewModelResolver {

    override fun invoke(): KoinViewModelResolver {
        // requireActivity throws if the fragment is detached; the activity serves as both owner
        // arguments.
        val activity = fragment.requireActivity()
        return KoinViewModelResolver.from(activity, fragment.requireActivity())
    }
}
