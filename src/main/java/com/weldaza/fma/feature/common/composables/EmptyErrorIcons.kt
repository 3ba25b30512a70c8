package com.weldaza.fma.feature.common.composables

import androidx.annotation.DrawableRes
import com.weldaza.bsma.R

/** The icon over an empty or error message: something blocked, or something that failed. */
enum class EmptyErrorIcons(@DrawableRes val drawableResId: Int) {
    /**
     * Each entry names the drawable its icon shows.
     */
    Block(R.drawable.ic_close),
    EmptyErrorIcon(R.drawable.ic_error)
}
