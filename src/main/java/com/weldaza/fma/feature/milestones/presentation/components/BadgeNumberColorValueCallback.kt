/*
 * Returns one fixed ARGB color for every frame regardless of frame info, and is used to color the
 * "DynamicNumberValue" layer's contents.
 */
package com.weldaza.fma.feature.milestones.presentation.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback

internal class BadgeNumberColorValueCallback(
    private val color: Color,
) : SimpleLottieValueCallback<Int> {
    override fun getValue(frameInfo: LottieFrameInfo<Int>): Int = color.toArgb()
}
