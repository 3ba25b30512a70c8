package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import nn.a_2

/** Resolves the hosting activity as owner of shared view models. */
class ClassDetailFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment
) : () -> a_2 {

    override fun invoke(): a_2 {
        val activity = fragment.requireActivity()
        return a_2.b(activity, fragment.requireActivity())
    }
}
