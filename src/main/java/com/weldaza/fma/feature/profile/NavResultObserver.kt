/*
 * Passes a LocalDate left in a back stack entry's SavedStateHandle to a callback when that entry
 * resumes, removing it so each stored result is delivered only once.
 */
package com.weldaza.fma.feature.profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import java.time.LocalDate

class NavResultObserver(
    private val entry: NavBackStackEntry,
    private val key: String,
    private val onResult: (LocalDate) -> Unit
) : LifecycleEventObserver {

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // Every lifecycle event arrives here, but only ON_RESUME with the key present delivers;
        // removing before the callback stops a later resume from repeating the same date.
        if (event == Lifecycle.Event.ON_RESUME &&
            entry.savedStateHandle.contains(key)
        ) {
            entry.savedStateHandle.remove<LocalDate>(key)?.let(onResult)
        }
    }
}
