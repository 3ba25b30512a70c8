/*
 * Pairs a count to display with a string resource caption for an activity statistic. The companion
 * factories pick the caption, so callers pass only the count.
 */
package com.weldaza.fma.feature.milestones.presentation.modules

import androidx.annotation.StringRes
import com.weldaza.bsma.R

data class ActivityStatsModel(
    val headline: Int,
    @StringRes val caption: Int,
) {
    companion object {
        fun ofTotalClasses(count: Int): ActivityStatsModel =
            ActivityStatsModel(headline = count, caption = R.string.total_classes)

        fun ofAchievements(count: Int): ActivityStatsModel =
            ActivityStatsModel(headline = count, caption = R.string.achievements_title)

        fun ofClassesThisWeek(count: Int): ActivityStatsModel =
            ActivityStatsModel(headline = count, caption = R.string.classes_this_week)

        /**
         * Only a count of exactly 1 gets the singular caption. Zero, negative and larger counts
         * all use the plural; for example, 0 gives classes_this_month_plural.
         */
        fun ofClassesThisMonth(count: Int): ActivityStatsModel =
            ActivityStatsModel(
                headline = count, caption = if (count == 1) {
                    R.string.classes_this_month_singular
                } else {
                    R.string.classes_this_month_plural
                }
            )
    }
}
