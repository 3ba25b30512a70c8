/*
 * Builds a view model resolver from a component's view model store and, when there is one, its
 * saved-state registry.
 */
package com.weldaza.fma.feature.book

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import viewmodel.KoinViewModelResolver

class ClassDetailFragmentSpecialInlinedViewModelDefaultClosure(
    private val callbacks: ComponentCallbacks
) : () -> KoinViewModelResolver {

    /**
     * The hard cast throws ClassCastException for a non-store owner. The safe cast leaves saved
     * state null instead.
     */
    override fun invoke(): KoinViewModelResolver = KoinViewModelResolver.from(
        callbacks as ViewModelStoreOwner,
        callbacks as? SavedStateRegistryOwner
    )
}
