/*
 * Sets and restores a CheckBox's checked-change listener so the checked state can be changed
 * without notifying it.
 */
package com.weldaza.fma.feature.common.view

import android.widget.CheckBox
import android.widget.CompoundButton

/**
 * The listener is returned so callers can hold on to it and pass it to the ignoring helpers below.
 */
fun CheckBox.addCheckedChangeListener(block: (checked: Boolean) -> Unit): CompoundButton.OnCheckedChangeListener {
    val listener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        block(isChecked)
    }
    setOnCheckedChangeListener(listener)
    return listener
}

fun CheckBox.setCheckedWhileIgnoringChanges(
    listener: CompoundButton.OnCheckedChangeListener,
    checked: Boolean
) {
    whileIgnoringChanges(listener) {
        it.isChecked = checked
    }
}

fun CheckBox.whileIgnoringChanges(
    listener: CompoundButton.OnCheckedChangeListener,
    action: (CheckBox) -> Unit
) {
    setOnCheckedChangeListener(null)
    action(this)
    // The listener passed in replaces whatever listener was set before the call.
    setOnCheckedChangeListener(listener)
}
