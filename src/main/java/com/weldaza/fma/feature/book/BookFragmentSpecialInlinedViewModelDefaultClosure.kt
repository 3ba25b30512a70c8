/*
 * Builds a resolver from the component itself. The component serves as the view model store and,
 * if it owns one, as the saved-state registry.
 */
package com.weldaza.fma.feature.book

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import viewmodel.KoinViewModelResolver

/** Default owner for view models scoped to the component itself. */
class BookFragmentSpecialInlinedViewModelDefaultClosure(
        private val callbacks: ComponentCallbacks
) : () -> KoinViewModelResolver {
    override fun invoke(): KoinViewModelResolver {
        // Fails with ClassCastException unless the component is a ViewModelStoreOwner.
        val owner = callbacks as ViewModelStoreOwner
        // A component with no saved-state registry passes null here.
        return KoinViewModelResolver.from(
                owner,
                (callbacks as? SavedStateRegistryOwner)
        )
    }
}
