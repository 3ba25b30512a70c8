package com.weldaza.fma.core.compose.theme

import androidx.compose.ui.graphics.Color

object ThemeColors{
    // Base palette
    private val nearBlack: Color = Color(0xFF111111)
    private val darkGray: Color = Color(0xFF2D2D2D)
    private val mediumGray: Color = Color(0xFF757575)
    private val gray: Color = Color(0xFF949494)
    private val silverGray: Color = Color(0xFFAEAEAE)
    private val lightGray: Color = Color(0xFFCCCCCC)
    private val paleGray: Color = Color(0xFFEDEDED)
    private val offWhite: Color = Color(0xFFF2F2F2)
    private val snowWhite: Color = Color(0xFFF7F7F7)
    private val almostWhite: Color = Color(0xFFFCFCFC)
    private val white: Color = Color(0xFFFFFFFF) //white
    private val green: Color = Color(0xFF0F802C)
    private val paleGreen: Color = Color(0xFFE7F6E9)
    private val red: Color = Color(0xFFD10F0F)
    private val peach: Color = Color(0xFFFFEADE)
    private val crimson: Color = Color(0xFFE90046)
    private val blackAlpha50: Color = Color(0xFF000000).copy(alpha = 0.5f)
    private val blackAlpha30: Color = Color(0xFF000000).copy(alpha = 0.3f)
    private val blackAlpha10: Color = Color(0xFF000000).copy(alpha = 0.1f)

    // Roles built on the base palette
    val background: Color = white
    val secondaryBackground: Color = offWhite
    val scrim: Color = blackAlpha30
    private val onBackground: Color = nearBlack
    val iconTint: Color = Color(0xFF54575F)
    val cardBackground: Color = background
    val primaryText: Color = onBackground
    val secondaryText: Color = mediumGray
    val divider: Color = lightGray
    val darkSurface: Color = darkGray
    val errorColor: Color = red
    val successColor: Color = green
    val warningBackground: Color = peach
    private val successBackground: Color = paleGreen
    val border: Color = divider
    val disabledBackground: Color = paleGray
    val disabledText: Color = silverGray
    val titleText: Color = primaryText
    val subtitleText: Color = secondaryText
    private val screenBackground: Color = cardBackground
    val accentColor: Color = crimson
    val errorText: Color = errorColor
    val errorBorder: Color = errorText

    // Standalone colors
    val outlineGray: Color = Color(0xFFCBCBCB)
    val dividerGray: Color = Color(0xFFD9D9D9)
    val slateGray: Color = Color(0xFF5A5E66)
    val lightSilver: Color = Color(0xFFE3E3E3)
    val surfaceWhite: Color = Color(0xFFFFFFFF)
    val iconGray: Color = Color(0xFF54575F)
    val lightBlue: Color = Color(0xFF9BBFF4)
    val charcoal: Color = Color(0xFF192321)
    val blueGray: Color = Color(0xFFCBD0D7)
    val mistGray: Color = Color(0xFFD9D9D9)
    val darkGrayTranslucent: Color = Color(0x1F2D2D2D)
}
