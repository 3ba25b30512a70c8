/*
 * Fills an empty-state layout binding in one of three modes: a plain message, a message with an
 * optional action button, or an error with a refresh button. Every mode tints its icon with the
 * same neutral colour and hides the sub-header when it is blank. Every mode also sets the
 * visibility of both buttons, so a binding reused across modes keeps no button from an earlier
 * one.
 */
package com.weldaza.fma.feature.common.view

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import appdrawables.withId
import appui.tintDrawable
import com.weldaza.bsma.R
import app.ui.binding.EmptyLayoutBinding

fun EmptyLayoutBinding.bindEmptyMessage(header: String, subHeader: String, @DrawableRes iconResource: Int) {
    val icon = root.context.tintDrawable(
        ContextCompat.getColor(root.context, R.color.bma_neutral_2), iconResource
    )
    emptyActionButton.isVisible = false
    emptyIcon.setImageDrawable(icon)
    emptyHeader.text = header
    emptySubHeader.isVisible = subHeader.isNotBlank()
    emptySubHeader.text = subHeader
    refreshButton.isVisible = false
}

fun EmptyLayoutBinding.bindEmptyMessageWithAction(
    header: String,
    subHeader: String,
    @DrawableRes iconResource: Int,
    buttonActionText: String? = null,
    buttonAction: ((View) -> Unit)? = null
) {
    val icon = root.context.tintDrawable(
        ContextCompat.getColor(root.context, R.color.bma_neutral_2), iconResource
    )
    // The button shows only when an action is given; buttonActionText without an action leaves it
    // hidden.
    emptyActionButton.isVisible = buttonAction != null
    emptyActionButton.text = buttonActionText
    // A click handler is attached even when buttonAction is null; it then does nothing.
    emptyActionButton.setOnClickAction { buttonAction?.invoke(it) }
    emptyIcon.setImageDrawable(icon)
    emptyHeader.text = header
    emptySubHeader.isVisible = subHeader.isNotBlank()
    emptySubHeader.text = subHeader
    refreshButton.isVisible = false
}

/**
 * The icon is always the error drawable; only the texts and the refresh action vary.
 */
fun EmptyLayoutBinding.bindErrorMessage(header: String, subHeader: String, refreshAction: (View) -> Unit) {
    val icon = root.context.tintDrawable(
        ContextCompat.getColor(root.context, R.color.bma_neutral_2),
        R.drawable.ic_error
    )
    emptyIcon.setImageDrawable(icon)
    emptyHeader.text = header
    emptySubHeader.isVisible = subHeader.isNotBlank()
    emptySubHeader.text = subHeader
    emptyActionButton.isVisible = false
    refreshButton.isVisible = true
    refreshButton.compoundDrawables.withId(root.context, R.attr.brandColorSecondary)
    refreshButton.setOnClickAction{ refreshAction(it)}
}
