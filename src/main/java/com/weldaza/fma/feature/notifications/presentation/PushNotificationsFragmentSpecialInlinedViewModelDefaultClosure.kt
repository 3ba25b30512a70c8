/*
 * Builds the owner resolver for a Koin view model lookup from the component that hosts it.
 */
package com.weldaza.fma.feature.notifications.presentation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import viewmodel.KoinViewModelResolver

class PushNotificationsFragmentSpecialInlinedViewModelDefaultClosure(private val thisViewModel: ComponentCallbacks) : () -> KoinViewModelResolver {
    override fun invoke(): KoinViewModelResolver {
        // The first cast is hard and throws ClassCastException for a non-owner; the second yields
        // null when saved state is unsupported.
        return KoinViewModelResolver.from(
            thisViewModel as ViewModelStoreOwner,
            (thisViewModel as? SavedStateRegistryOwner)
        )
    }
}
