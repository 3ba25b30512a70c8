/*
 * Builds a view model resolver from the component itself. It must be a ViewModelStoreOwner, or the
 * cast throws ClassCastException. If it is not a SavedStateRegistryOwner, that role is just null.
 */
package com.weldaza.fma.feature.video

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import viewmodel.KoinViewModelResolver

class VideoCategoriesFragmentSpecialInlinedViewModelDefaultClosure(
    private val callbacks: ComponentCallbacks
) : () -> KoinViewModelResolver {
    override fun invoke(): KoinViewModelResolver {
        val callbacks = callbacks as ViewModelStoreOwner
        return KoinViewModelResolver.from(
            callbacks,
            callbacks as? SavedStateRegistryOwner
        )
    }
}
