/*
 * Adapts a plain Kotlin function to a LiveData Observer, with equality and hashing based on the
 * wrapped function, so two wrappers of one function compare equal.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {
    public override fun onChanged(value: T) {
        this.function.invoke(value)
    }

    public override fun getFunctionDelegate(): Function<*> {
        return this.function
    }

    // Two observers are equal when they wrap the same function
    public override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            // Any Observer that is also a FunctionAdapter is compared by its delegate, so the
            // other side need not be a FunctionObserver.
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    public override fun hashCode(): Int {
        // Hashes the delegate so equal observers share a hash code, as equals requires.
        return getFunctionDelegate().hashCode()
    }
}
