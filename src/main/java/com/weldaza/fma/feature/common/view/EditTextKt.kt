/*
 * Changes an EditText's text without firing a given TextWatcher.
 */
package com.weldaza.fma.feature.common.view

import android.text.TextWatcher
import android.widget.EditText

fun EditText.setTextIgnoringChanges(textWatcher: TextWatcher, text: String) {
    whileIgnoringChanges(textWatcher) {
        it.setText(text)
    }
}

fun EditText.whileIgnoringChanges(textWatcher: TextWatcher, action: (EditText) -> Unit){
    // While the view is the input method's target, the action is skipped entirely, so the text is
    // not changed at all.
    if(!isInputMethodTarget) {
        removeTextChangedListener(textWatcher)
        action(this)
        addTextChangedListener(textWatcher)
    }
}
