/*
 * Builds a Koin ViewModelOwner from the stored component each time it is invoked.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class AppointmentBookableItemsFragmentSpecialInlinedViewModelDefaultClosure(
    private val callbacks: ComponentCallbacks
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        // The store cast is required and throws if the component is not a ViewModelStoreOwner; the
        // saved-state cast is optional and yields null otherwise.
        return ViewModelOwner
            .from(
                callbacks as ViewModelStoreOwner,
                callbacks as? SavedStateRegistryOwner
            )
    }
}
