/*
 * A function object that, when invoked, only calls the onBookCtaClick it holds.
 */
package com.weldaza.fma.feature.milestones.presentation.modules

internal class RecentAchievementsModuleRecentAchievementsLayoutClosure3x2x1x1(
    private val onBookCtaClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onBookCtaClick()
    }
}
