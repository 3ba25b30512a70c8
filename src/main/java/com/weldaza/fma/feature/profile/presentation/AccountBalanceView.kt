/*
 * Pairs a location name with preformatted balance text and its display color.
 */
package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.ColorInt

data class AccountBalanceView(
    val locationName: String,
    val balance: String,
    @ColorInt val balanceColor: Int
)
