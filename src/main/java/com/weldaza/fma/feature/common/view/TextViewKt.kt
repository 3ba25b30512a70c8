/*
 * Builds a fresh StaticLayout that reuses the width, paint, alignment, line spacing and ellipsized
 * width of an existing Layout, while break strategy, hyphenation and text direction come from the
 * precomputed text's params. createStaticLayout reads a TextView's own settings and passes them to
 * buildStaticLayout, swapping in neutral values for options the running SDK lacks. The ellipsis
 * helpers scan a Layout's lines, and the suspending TextView variant first waits for layout so the
 * line data is current.
 */
package com.weldaza.fma.feature.common.view

import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.widget.TextView
import androidx.core.text.PrecomputedTextCompat

fun Layout.buildStaticLayout(
    precomputedText: PrecomputedTextCompat,
    leftIndents: IntArray?,
    rightIndents: IntArray?,
    maxLines: Int,
    ellipsize: TextUtils.TruncateAt?,
    includeFontPadding: Boolean,
    justificationMode: Int,
    useLineSpacingFromFallbacks: Boolean
): StaticLayout {
    // The range 0 to length covers the whole precomputed text, and taking width from this layout
    // makes the new one wrap at the same width.
    val builder = StaticLayout.Builder.obtain(
        precomputedText,
        0,
        precomputedText.length,
        this.paint,
        this.width
    )
        .setMaxLines(maxLines)
        .setAlignment(this.alignment)
        .setBreakStrategy(precomputedText.params.breakStrategy)
        .setEllipsize(ellipsize)
        .setEllipsizedWidth(this.ellipsizedWidth)
        .setIncludePad(includeFontPadding)
        .setLineSpacing(this.spacingAdd, this.spacingMultiplier)
        .setHyphenationFrequency(precomputedText.params.hyphenationFrequency)
        .setIndents(leftIndents, rightIndents)

    // A null text direction leaves the builder's default in place.
    precomputedText.params.textDirection?.let {
        builder.setTextDirection(it)
    }

    // Justification mode is only available on API 26 and later, and fallback line spacing only on
    // API 28 and later, so older devices skip these setters.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        builder.setJustificationMode(justificationMode)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        builder.setUseLineSpacingFromFallbacks(useLineSpacingFromFallbacks)
    }

    return builder.build()
}

@Suppress("MagicNumber")
fun TextView.createStaticLayout(
    precomputedTextCompat: PrecomputedTextCompat,
    overrideMaxLines: Int = maxLines,
    leftIndents: IntArray? = null,
    rightIndents: IntArray? = null
): StaticLayout {
    // The TextView must already have a layout, because the call below uses it as its receiver.
    val layout = layout

    return layout.buildStaticLayout(
        precomputedText = precomputedTextCompat,
        leftIndents = leftIndents,
        rightIndents = rightIndents,
        maxLines = overrideMaxLines,
        ellipsize = ellipsize,
        includeFontPadding = includeFontPadding,
        justificationMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            justificationMode
        } else {
            Layout.JUSTIFICATION_MODE_NONE
        },
        useLineSpacingFromFallbacks = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isFallbackLineSpacing
        } else {
            false
        }
    )
}

/**
 * A layout with 3 lines gives 0..2, and one with no lines gives the empty range 0..-1.
 */
val Layout.lines: IntRange get() = IntRange(0, lineCount - 1)

suspend fun TextView.isEllipsized(): Boolean {
    awaitLayout()
    return layout.isEllipsized()
}

fun Layout.isEllipsized(): Boolean = lines.run {
    // With no lines the answer is false, which also keeps reduce from running on an empty list and
    // throwing. One line is checked directly, and otherwise each line's result is OR-ed together.
    if (endInclusive < 0) {
        false
    } else if (endInclusive == 0) {
        isLineEllipsized(0)
    } else {
        map { isLineEllipsized(it) }.reduce { a, b -> a || b }
    }
}

fun Layout.isLineEllipsized(line: Int): Boolean = lines.run {
    // A line outside the range returns false instead of being passed to getEllipsisCount.
    line in this && getEllipsisCount(line) > 0
}
