/*
 * Holds a message card's text and two actions whose labels may be null.
 */
package com.weldaza.fma.feature.common.composables

data class MessageCardState(
    val messageText: String,
    val primaryActionText: String?,
    val primaryAction: () -> Unit,
    val secondaryActionText: String?,
    val secondaryAction: () -> Unit,
)
