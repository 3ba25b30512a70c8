/*
 * Builds the app's Typography with Roboto faces from app resources as the default family, so every
 * Material text style uses it; BmaTheme hands it to MaterialTheme.
 */
package com.weldaza.fma.core.compose.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.weldaza.bsma.R

object ThemeTypography {
    /**
     * A style's weight selects the matching Font among these four.
     */
    private val fontFamily = FontFamily(
        Font(R.font.roboto_regular, FontWeight.Normal),
        Font(R.font.roboto_bold, FontWeight.Bold),
        Font(R.font.roboto_light, FontWeight.Light),
        Font(R.font.roboto_medium, FontWeight.Medium)
    )
    val typography = Typography(
        defaultFontFamily = fontFamily
    )
}
