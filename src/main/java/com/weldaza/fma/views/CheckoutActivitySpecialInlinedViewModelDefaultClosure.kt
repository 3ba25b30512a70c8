/*
 * Builds a Koin view model resolver from the component callbacks.
 */
package com.weldaza.fma.views

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import viewmodel.KoinViewModelResolver

class CheckoutActivitySpecialInlinedViewModelDefaultClosure(private val callbacks: ComponentCallbacks) :
    () -> KoinViewModelResolver {
    override fun invoke(): KoinViewModelResolver {
        // The cast to ViewModelStoreOwner throws ClassCastException if the callbacks are not one.
        // The saved-state owner is optional and becomes null when absent.
        return KoinViewModelResolver.from(
            callbacks as ViewModelStoreOwner,
            callbacks as? SavedStateRegistryOwner
        )
    }
}
