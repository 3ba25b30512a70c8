/*
 * Returns the same `badgeNumber` string for every frame, replacing whatever text the targeted
 * Lottie text layer holds.
 */
package com.weldaza.fma.feature.milestones.presentation.components

import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback

internal class BadgeNumberTextCallback(
    private val badgeNumber: String
) : SimpleLottieValueCallback<CharSequence> {
    override fun getValue(frameInfo: LottieFrameInfo<CharSequence>): CharSequence = badgeNumber
}
