package com.weldaza.fma.feature.common.widget

import android.widget.AutoCompleteTextView

/**
 * The parent, clicked view and row id are dropped; only this view and the position are passed on.
 */
fun AutoCompleteTextView.onItemClickDo(action: (view: AutoCompleteTextView, position: Int) -> Unit) {
    setOnItemClickListener { _, _, position, _ ->
        action(this, position)
    }
}

fun AutoCompleteTextView.applyValidation(afterFixApplied: () -> Unit) {
    // Runs the validator on the current text; if the validator changed the text,
    // afterFixApplied is posted to run afterwards.
    val initialText = text?.toString()
    performValidation()
    if (initialText != text?.toString()) {
        post { afterFixApplied.invoke() }
    }
}

fun AutoCompleteTextView.postPerformValidation(afterFixApplied: () -> Unit = {}) {
    // Validation is posted and only runs while the view is not focused.
    post {
        // Skipped while the field has focus, so text still being typed is not rewritten.
        if (!isFocused) applyValidation(afterFixApplied)
    }
}
