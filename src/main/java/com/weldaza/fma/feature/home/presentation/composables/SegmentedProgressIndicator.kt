package com.weldaza.fma.feature.home.presentation.composables

import androidx.annotation.FloatRange
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A progress indicator which draws a number of discrete segments separated by gaps.
 *
 * @param progress the progress of this progress indicator, in the range of 0.0..1.0
 * @param modifier Modifier to apply to this layout node.
 * @param color color of progress indicator
 * @param backgroundColor background color of progress indicator
 * @param strokeWidth the width of the segments
 * @param numberOfSegments the number of individual segments to draw
 * @param segmentGap how much space to use as a gap between individual segments. This will be
 * subtracted from the overall width in order to ensure that the progress indicator fits within its
 * widget.
 */
@Composable
fun SegmentedProgressIndicator(
    @FloatRange(from = 0.0, to = 1.0) progress: Float,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    backgroundColor: Color = color.copy(alpha = .12f),
    strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth,
    numberOfSegments: Int = 1,
    segmentGap: Dp = 8.dp
) {
    val density = LocalDensity.current
    val segmentGapInPx = with(density) { segmentGap.toPx() }
    val strokeWidthInPx = with(density) { strokeWidth.toPx() }

    // Progress is one of the keys, so every progress change rebuilds the draw lambda; unchanged
    // inputs reuse it.
    val onDraw = remember<DrawScope.() -> Unit>(
        backgroundColor,
        strokeWidthInPx,
        numberOfSegments,
        segmentGapInPx,
        progress,
        color
    ) {
        {
            // The full-width background is drawn first so that the progress pass paints over it.
            val backgroundProgress = 1f
            drawSegments(
                progress = backgroundProgress,
                color = backgroundColor,
                strokeWidth = strokeWidthInPx,
                numberOfSegments = numberOfSegments,
                segmentGap = segmentGapInPx
            )
            drawSegments(
                progress = progress,
                color = color,
                strokeWidth = strokeWidthInPx,
                numberOfSegments = numberOfSegments,
                segmentGap = segmentGapInPx,
            )
        }
    }

    Canvas(
        modifier
            .progressSemantics(progress)
            .fillMaxWidth()
            .height(strokeWidth)
            .focusable(),
        onDraw = onDraw
    )
}

fun DrawScope.drawSegments(
    progress: Float,
    color: Color,
    strokeWidth: Float,
    numberOfSegments: Int,
    segmentGap: Float
) {
    drawSegmentLines(
        progress = progress,
        color = color,
        strokeWidth = strokeWidth,
        numberOfSegments = numberOfSegments,
        segmentGap = segmentGap
    )
}

private fun DrawScope.drawSegmentLines(
    progress: Float,
    color: Color,
    strokeWidth: Float,
    numberOfSegments: Int,
    segmentGap: Float
) {
    // Gaps sit only between segments, so n segments take n - 1 gaps.
    val availableWidth = size.width - (numberOfSegments - 1) * segmentGap
    val segmentLength = (availableWidth / numberOfSegments)
    val segmentsToDraw = (progress * numberOfSegments)
    // Fill length plus one gap for each fully completed segment. For example, width 100, 3
    // segments and gap 5 give segments 30 long; progress 0.5 gives 45 + 5 = 50, which fills 0..30
    // and 35..50.
    val progressWidth = segmentLength * numberOfSegments * progress + (segmentsToDraw.toInt() * segmentGap)

    for (index in 0 until numberOfSegments) {
        // Each segment starts one segment length plus one gap after the previous one.
        val start = index * (segmentLength + segmentGap)

        if (start < progressWidth) {
            // Clamping to progressWidth draws only part of the segment that holds the progress
            // edge.
            val end = minOf(start + segmentLength, progressWidth)
            drawLine(
                color = color,
                start = Offset(start, 0f),
                end = Offset(end, 0f),
                strokeWidth = strokeWidth
            )
        }
    }
}
