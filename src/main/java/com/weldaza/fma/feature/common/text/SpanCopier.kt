/*
 * Maps Android character spans to Compose SpanStyles. Each constant holds the span class it
 * handles and overrides toSpanStyle to build the matching style. copySpan adds that style over a
 * range of an AnnotatedString.Builder. The caller picks the constant whose spanClass matches the
 * span; the casts inside toSpanStyle throw ClassCastException for a span of any other class.
 */
package com.weldaza.fma.feature.common.text

import android.graphics.Typeface
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/** The character styles of a Spannable that carry over to an AnnotatedString, each with the SpanStyle it becomes. */
enum class SpanCopier(val spanClass: Class<out CharacterStyle>) {
    BOLD_ITALIC(StyleSpan::class.java) {
        // StyleSpan stores a Typeface style. For example, Typeface.BOLD_ITALIC sets both the
        // weight and the italic style.
        override fun toSpanStyle(span: CharacterStyle): SpanStyle = when ((span as StyleSpan).style) {
            Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
            Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
            Typeface.BOLD_ITALIC -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
            else -> SpanStyle()
        }
    },
    /**
     * Underline and strikethrough each map to a single TextDecoration and need nothing from the
     * span itself.
     */
    UNDERLINE(UnderlineSpan::class.java) {
        override fun toSpanStyle(span: CharacterStyle) = SpanStyle(textDecoration = TextDecoration.Underline)
    },
    STRIKETHROUGH(StrikethroughSpan::class.java) {
        override fun toSpanStyle(span: CharacterStyle) = SpanStyle(textDecoration = TextDecoration.LineThrough)
    },
    FOREGROUND_COLOR(ForegroundColorSpan::class.java) {
        // foregroundColor is an ARGB Int, and Color(Int) reads it as ARGB, so 0xFFFF0000 becomes
        // opaque red.
        override fun toSpanStyle(span: CharacterStyle) = SpanStyle(color = Color((span as ForegroundColorSpan).foregroundColor))
    };

    /**
     * Each constant must supply this. It receives spans of its own spanClass only, as the casts
     * require.
     */
    abstract fun toSpanStyle(span: CharacterStyle): SpanStyle

    /**
     * start and end are used as given, so they must index the text being built. The style is added
     * to whatever the builder already has over that range.
     */
    fun copySpan(span: CharacterStyle, start: Int, end: Int, builder: AnnotatedString.Builder) {
        builder.addStyle(toSpanStyle(span), start, end)
    }
}
