package com.weldaza.fma.feature.book.classes

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import viewmodel.KoinViewModelResolver

// Builds the view model owner from the component, with its saved state registry when it has one.
class BookClassesFragmentSpecialInlinedViewModelDefaultClosure3(private val componentCallbacks: ComponentCallbacks) :
    () -> KoinViewModelResolver {
    override fun invoke(): KoinViewModelResolver {
        // Throws ClassCastException if the component is not a ViewModelStoreOwner; the saved state
        // registry is null when it is not a SavedStateRegistryOwner.
        return KoinViewModelResolver.from(
            componentCallbacks as ViewModelStoreOwner,
            componentCallbacks as? SavedStateRegistryOwner
        )
    }
}
