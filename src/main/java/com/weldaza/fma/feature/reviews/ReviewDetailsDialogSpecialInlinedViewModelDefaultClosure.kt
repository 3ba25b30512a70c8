/*
 * Builds the Koin view-model owner from a component. The component must also be a
 * ViewModelStoreOwner or the cast throws, while saved-state support is used only when the
 * component provides it.
 */
package com.weldaza.fma.feature.reviews

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import viewmodel.KoinViewModelResolver

class ReviewDetailsDialogSpecialInlinedViewModelDefaultClosure(
    private val callbacks: ComponentCallbacks
) : () -> KoinViewModelResolver {

    override operator fun invoke(): KoinViewModelResolver {
        return KoinViewModelResolver.from(
            callbacks as ViewModelStoreOwner,
            callbacks as? SavedStateRegistryOwner
        )
    }
}
