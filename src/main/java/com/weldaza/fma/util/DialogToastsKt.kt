/*
 * Shows a short toast from a string resource, and does nothing when the fragment currently has no
 * context.
 */
package com.weldaza.fma.util

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

fun DialogFragment.showToast(@StringRes message: Int) {
    context?.let {
        Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
    }
}
