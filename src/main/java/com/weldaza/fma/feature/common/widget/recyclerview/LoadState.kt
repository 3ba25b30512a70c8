/*
 * Load state of a list: idle, loading, or failed with an error.
 */
package com.weldaza.fma.feature.common.widget.recyclerview

sealed class LoadState {
    object Idle : LoadState()
    data class Error(val error: Throwable) : LoadState()
    object Loading : LoadState()
}
