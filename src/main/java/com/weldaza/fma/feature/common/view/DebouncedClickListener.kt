package com.weldaza.fma.feature.common.view

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import java.util.concurrent.TimeUnit

/**
 * Implement a [View.OnClickListener] that briefly [disables click events][clickEnabled] when an [onClick]
 *  event happens, then re-enables click events. It observes the clicked view's ViewTreeLifecycleOwner and
 *  re-enables click events when that owner stops.
 */
abstract class DebouncedClickListener : View.OnClickListener, DefaultLifecycleObserver {
    private var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            // Detaching from the previous owner first keeps this listener registered with at most
            // one lifecycle.
            field?.lifecycle?.removeObserver(this)
            field = value
            field?.lifecycle?.addObserver(this)
        }

    final override fun onClick(v: View) {
        // Looked up on every click, so the listener follows whichever view tree was clicked last.
        lifecycleOwner = v.findViewTreeLifecycleOwner()
        if (clickEnabled) {
            clickEnabled = false
            // Clicks on every listener stay blocked for one second.
            v.postDelayed({ clickEnabled = true }, debounceMillis)
            onDebouncedClick(v)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Re-enables clicks on stop without waiting for the posted reset.
        clickEnabled = true
    }

    abstract fun onDebouncedClick(v: View)

    companion object {
        // Shared by all listeners
        private var clickEnabled = true
        private val debounceMillis = TimeUnit.SECONDS.toMillis(1)
    }
}
