/*
 * Holds a required header, an icon defaulting to Block, and an optional subheader, action label
 * and callback.
 */
package com.weldaza.fma.feature.common.composables

data class EmptyErrorViewState(
    val header: String,
    val icon: EmptyErrorIcons = EmptyErrorIcons.Block,
    val subHeader: String? = null,
    val actionLabel: String? = null,
    val action: (() -> Unit)? = null
)
