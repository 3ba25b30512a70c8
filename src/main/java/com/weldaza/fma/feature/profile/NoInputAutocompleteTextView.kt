package com.weldaza.fma.feature.profile

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.transition.R
import com.weldaza.fma.feature.common.view.hideKeyboard
import com.google.android.material.textfield.MaterialAutoCompleteTextView

/**
 * Changes the behavior of [MaterialAutoCompleteTextView]:
 * - Never allow input, and shows only the dropdown of items.
 * - Set the default [MaterialAutoCompleteTextView.enoughToFilter]
 * to true, meaning that it doesn't need any input to show the
 * drop down of items.
 */
class NoInputAutocompleteTextView : MaterialAutoCompleteTextView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        R.attr.autoCompleteTextViewStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // Installed at construction, so focus opens the dropdown even if no caller ever sets a
        // listener.
        super.setOnFocusChangeListener(_focusChangeListener)
    }

    /**
     * We don't want any user input, so simply return true here
     * regardless of the content to show the dropdown.
     */
    override fun enoughToFilter(): Boolean {
        return true
    }

    override fun setInputType(type: Int) {
        // Ignores the requested type. TYPE_NULL is always applied, so neither XML nor callers can
        // turn typed input back on.
        super.setInputType(InputType.TYPE_NULL)
    }

    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        // A null listener restores the built-in behaviour instead of clearing it.
        if (l == null) {
            super.setOnFocusChangeListener(_focusChangeListener)
        } else {
            // The caller's listener runs first, then the keyboard is hidden and the dropdown
            // shown.
            super.setOnFocusChangeListener { view, hasFocus ->
                l.onFocusChange(view, hasFocus)
                _focusChangeListener.onFocusChange(view, hasFocus)
            }
        }
    }

    private val _focusChangeListener = OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            hideKeyboard()
            showDropDown()
        }
    }
}
