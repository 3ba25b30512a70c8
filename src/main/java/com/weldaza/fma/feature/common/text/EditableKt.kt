package com.weldaza.fma.feature.common.text

import android.text.Editable

/**
 * Trims leading and trailing whitespace from this [android.text.Editable].
 */
fun Editable.trimText() {
    // Clearing and re-appending rewrites the whole buffer even when nothing was trimmed.
    val trimmedText = this.toString().trim().toString()
    this.clear()
    this.append(trimmedText)
}
