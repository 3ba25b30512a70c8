package com.weldaza.fma.core.functional

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger

/**
 * A LiveData class that only notifies observers when there's a new event.
 * Used for showing toasts, snackbars, and other one-time notifications.
 */
class SingleLiveEvent<T> : MediatorLiveData<T>() {

    /**
     * The first wrapped observer to see a value clears this, so with several observers only one
     * receives each value.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Logger.warn("Multiple observers registered but only one will be notified of changes.")
        }

        // Deliver each value set only once
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        // The flag must be set before super.setValue, which dispatches to active observers
        // synchronously.
        pending.set(true)
        super.setValue(value)
    }

}
