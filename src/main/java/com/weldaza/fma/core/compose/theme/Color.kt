package com.weldaza.fma.core.compose.theme

import androidx.compose.ui.graphics.Color

// Colors that the location picker and appointment views import from the theme package
val scrim: Color = ThemeColors.scrim
val mapBackground: Color = ThemeColors.secondaryBackground
val locationButtonContentColor: Color = ThemeColors.iconTint

/**
 * This returns the same colour as color_primary_text.
 */
fun textColor(): Color = ThemeColors.primaryText

fun color_primary_text(): Color = ThemeColors.primaryText
