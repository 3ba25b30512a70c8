package com.weldaza.fma.feature.common.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.time.Duration

/**
 * Suspends until a value different from the current one arrives, or until the third delivery, then
 * hands it to observer and stops observing.
 */
private suspend fun <T> LiveData<T>.getNextValue(
    observer: Observer<T>,
    lifecycleOwner: LifecycleOwner,
): T =
    suspendCancellableCoroutine { continuation ->
        val initialValue = value
        // With initial 5, deliveries 5, 5, 5 give seenInitialValues 0 and 1 (skipped), then 2, so
        // the third 5 is accepted.
        var seenInitialValues = 0
        val wrapper =
            object : Observer<T> {
                override fun onChanged(value: T) {
                    // We want to wait for a new value, but LiveData replays the current value first if present
                    // (https://developer.android.com/reference/androidx/lifecycle/LiveData#observe(androidx.lifecycle.LifecycleOwner,%20androidx.lifecycle.Observer%3C/%3FsuperT%3E)),
                    // so values equal to the initial one are skipped during the first two updates.
                    if (value != initialValue || seenInitialValues > 1) {
                        observer.onChanged(value)
                        // If the coroutine is cancelled before resuming, the observer is still
                        // removed.
                        continuation.resume(value) {
                            this@getNextValue.removeObserver(this)
                        }
                        // Removing it here stops later changes from resuming the continuation a
                        // second time, which would throw.
                        this@getNextValue.removeObserver(this)
                    }
                    seenInitialValues++
                }
            }

        observe(lifecycleOwner, wrapper)
        // Covers the timeout in observeOnce, which cancels this wait.
        continuation.invokeOnCancellation { removeObserver(wrapper) }
    }

fun <T> LiveData<T>.observeOnce(
    lifecycleOwner: LifecycleOwner,
    observer: Observer<T>,
    timeout: Duration = Duration.ofMillis(250L),
) {
    // lifecycleScope cancels the wait when the owner is destroyed.
    lifecycleOwner.lifecycleScope.launch {
        // Falls back to the current value when no new value arrives in time.
        withTimeoutOrNull(timeout.toMillis()) {
            getNextValue(observer, lifecycleOwner)
        } ?: value?.let { observer.onChanged(it) }
    }
}
