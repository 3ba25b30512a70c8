/*
 * Builds a two-state drawable from the platform's big star icons.
 */
package com.weldaza.fma.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat

/** The favourite star of a checkbox: filled when checked, outlined otherwise. */
object StarCheckboxDrawables {
    fun starDrawable(context: Context): Drawable = StateListDrawable().apply {
        addState(
            intArrayOf(android.R.attr.state_checked),
            ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on)
        )
        // The empty state set matches any state, so it has to come after the checked entry; the
        // drawable uses the first entry that matches.
        addState(intArrayOf(), ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_off))
    }
}
