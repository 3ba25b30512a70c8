package com.weldaza.fma.views.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.weldaza.bsma.R

/** The button that completes an action (the checkout's buy button), in the success colour. */
class SuccessButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatButton(context, attrs) {
    init {
        // Tints the existing background rather than replacing it, so the button keeps its shape
        // and its pressed and disabled states.
        ViewCompat.setBackgroundTintList(this, ContextCompat.getColorStateList(context, R.color.successAction))
    }
}
