/*
 * Hides the soft keyboard through the system input method service.
 */
package com.weldaza.fma.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    /** Hides the soft keyboard shown for [view]. */
    @JvmStatic
    fun hideKeyboard(context: Context, view: View) {
        // Without that service nothing happens; flags 0 asks for no special hide behaviour.
        context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
