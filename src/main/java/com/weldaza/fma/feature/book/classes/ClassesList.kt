/*
 * Checks only the offset within the first visible item, not its index.
 */
package com.weldaza.fma.feature.book.classes

import androidx.compose.foundation.lazy.LazyListState

fun LazyListState.hasScrolledFromStart(): Boolean =
    this.firstVisibleItemScrollOffset != 0
