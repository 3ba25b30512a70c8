/*
 * Builds a view model resolver with the fragment's host activity in both owner positions;
 * requireActivity throws if the fragment is not attached.
 */
package com.weldaza.fma.feature.video

import androidx.fragment.app.Fragment
import viewmodel.KoinViewModelResolver

class VideoCategoriesFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment
) : () -> KoinViewModelResolver {
    override fun invoke(): KoinViewModelResolver {
        val activity = fragment.requireActivity()
        return KoinViewModelResolver.from(
            activity,
            fragment.requireActivity()
        )
    }
}
