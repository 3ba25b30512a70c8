/*
 * Describes the checkout button: optional fine print, label and enabled flag.
 */
package com.weldaza.fma.views.checkout

import androidx.annotation.StringRes

data class CtaState(
    @StringRes
    val finePrint: Int?,
    @StringRes
    val buttonLabel: Int,
    val ctaEnabled: Boolean
)
