/*
 * Holds the app's fixed colors in one object: a private base palette, role colors defined on that
 * palette, standalone literal colors, and many accessor functions that each return one of those
 * values. Properties are initialized in declaration order, so each role may only refer to values
 * declared above it. The plain getters return fixed values that can be read anywhere. The
 * @Composable getters read MaterialTheme.colors, so they follow whatever theme encloses the call,
 * such as the one BmaTheme builds from the MDC theme.
 */
package com.weldaza.fma.core.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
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
    /**
     * copy keeps the RGB channels and replaces only alpha, so these three are black at 50%, 30%
     * and 10% opacity.
     */
    private val blackAlpha50: Color = Color(0xFF000000).copy(alpha = 0.5f)
    private val blackAlpha30: Color = Color(0xFF000000).copy(alpha = 0.3f)
    private val blackAlpha10: Color = Color(0xFF000000).copy(alpha = 0.1f)

    // Roles built on the base palette
    val background: Color = white
    val secondaryBackground: Color = offWhite
    val scrim: Color = blackAlpha30
    /**
     * Private, and reached only through primaryText, which the body, title and header text getters
     * below all end up returning.
     */
    private val onBackground: Color = nearBlack
    val iconTint: Color = Color(0xFF54575F)
    /**
     * Aliases chain here: cardBackground resolves to background, which is white, and the private
     * screenBackground resolves to cardBackground in turn.
     */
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
    /**
     * titleText is primaryText, so the title and body getters give the same color; to make them
     * differ, point titleText at its own palette value.
     */
    val titleText: Color = primaryText
    val subtitleText: Color = secondaryText
    private val screenBackground: Color = cardBackground
    val accentColor: Color = crimson
    val errorText: Color = errorColor
    /**
     * errorBorder resolves to errorText, then errorColor, then red, so changing red changes every
     * error getter and property at once.
     */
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

    // Colors the composables name, on the roles above and the MDC theme's colors
    val outline: Color = outlineGray
    val dividerColor: Color = dividerGray
    val subtitleColor: Color = secondaryText
    val captionColor: Color = secondaryText

    /**
     * These do not depend on composition, unlike primary() below, so they return accentColor even
     * where the MDC theme's primary differs.
     */
    fun getPrimary(): Color = accentColor
    fun getOnPrimary(): Color = white
    fun fallbackPrimary(): Color = accentColor
    fun brandFallbackColor(): Color = accentColor

    /**
     * Each read of MaterialTheme.colors must happen inside a composition and returns the nearest
     * MaterialTheme's value; accent() gives secondary, while primaryAccent() and the other getters
     * through accentText() give primary.
     */
    @Composable fun primary(): Color = MaterialTheme.colors.primary
    @Composable fun secondary(): Color = MaterialTheme.colors.secondary
    @Composable fun onSurface(): Color = MaterialTheme.colors.onSurface
    @Composable fun error(): Color = MaterialTheme.colors.error
    @Composable fun accent(): Color = MaterialTheme.colors.secondary
    @Composable fun primaryAccent(): Color = MaterialTheme.colors.primary
    @Composable fun linkColor(): Color = MaterialTheme.colors.primary
    @Composable fun progressColor(): Color = MaterialTheme.colors.primary
    @Composable fun selectedContent(): Color = MaterialTheme.colors.primary
    @Composable fun selectedBorder(): Color = MaterialTheme.colors.primary
    @Composable fun accentText(): Color = MaterialTheme.colors.primary

    /**
     * Each getter below only aliases a role, so changing a base color moves all its aliases
     * together: changing mediumGray changes secondaryText, subtitleColor, captionColor, the seven
     * getters from textSecondary() to neutralContent(), and subHeaderText() through subtitleText.
     */
    fun textPrimary(): Color = primaryText
    fun primaryTextColor(): Color = primaryText
    fun textColor(): Color = primaryText
    fun bodyText(): Color = primaryText
    fun bodyColor(): Color = primaryText
    fun bodyTextColor(): Color = primaryText
    fun titleColor(): Color = titleText
    fun headerText(): Color = titleText
    fun headerTextColor(): Color = titleText
    fun sectionHeader(): Color = titleText
    fun subHeaderText(): Color = subtitleText
    fun avatarText(): Color = white
    fun textSecondary(): Color = secondaryText
    fun secondaryTextColor(): Color = secondaryText
    fun mutedTextColor(): Color = secondaryText
    fun defaultSecondary(): Color = secondaryText
    fun substituteText(): Color = secondaryText
    fun uncheckedColor(): Color = secondaryText
    fun neutralContent(): Color = secondaryText
    fun disabled(): Color = disabledText
    fun disabledColor(): Color = disabledText
    fun disabledContent(): Color = disabledText
    fun disabledTextColor(): Color = disabledText
    fun checkmark(): Color = white
    fun cancelledText(): Color = errorText
    fun redText(): Color = errorText
    fun textError(): Color = errorText
    fun markedContent(): Color = successColor
    fun favorite(): Color = accentColor
    fun favoriteTint(): Color = accentColor
    fun defaultBackgroundColor(): Color = background
    fun cardBackgroundColor(): Color = cardBackground
    fun fieldBackgroundColor(): Color = secondaryBackground
    fun hintBackground(): Color = secondaryBackground
    fun chipBackground(): Color = secondaryBackground
    fun neutralBackground(): Color = disabledBackground
    fun circleBackground(): Color = disabledBackground
    fun avatarBackground(): Color = disabledBackground
    /**
     * The bare name without parentheses resolves to the private property of the same name, so this
     * returns cardBackground rather than calling itself.
     */
    fun screenBackground(): Color = screenBackground
    fun borderColor(): Color = border
    fun iconColor(): Color = iconTint
    fun actionIconColor(): Color = iconTint
    fun arrowIconColor(): Color = iconTint
}
