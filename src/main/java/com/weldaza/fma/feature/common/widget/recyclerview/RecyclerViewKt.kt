/*
 * Returns the RecyclerView's adapter of the given type: the adapter itself, or else the first
 * matching child of a ConcatAdapter, or else null.
 */
package com.weldaza.fma.feature.common.widget.recyclerview

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

fun <R : Any> RecyclerView.findAdapter(type: Class<R>): R? {
    return when {
        type.isInstance(adapter) -> adapter as R
        adapter is ConcatAdapter -> {
            val concat = adapter as ConcatAdapter
            concat.adapters.find { type.isInstance(it) }?.let { type.cast(it) }
        }
        else -> null
    }
}
