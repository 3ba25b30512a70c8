/*
 * Models an achievement badge: its text, whether it was reached, and two captions. A Milestone
 * maps to a model with empty captions. The composable extensions then fill caption1 with a plural
 * built from the badge number and, for sharing, set caption2 to the app name.
 */
package com.weldaza.fma.feature.milestones.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.weldaza.bsma.R
import milestones.Milestone

data class AchievementModel(
    val badgeText: String,
    val isAchieved: Boolean,
    val caption1: String = "",
    val caption2: String = ""
) {
    companion object {
        fun Milestone.fromAchievementState(): AchievementModel {
            return AchievementModel(
                badgeText = this.visitThreshold.toString(),
                isAchieved = this.isAchieved,
            )
        }

        @Composable
        fun AchievementModel.asSharedAchievement(): AchievementModel {
            return localizeCaptionText().copy(caption2 = stringResource(R.string.bma_app_name))
        }

        @Composable
        fun AchievementModel.localizeCaptionText(): AchievementModel {
            // badgeText must parse as an Int, or toInt throws NumberFormatException. The same
            // number picks the plural form and fills its placeholder.
            val count = badgeText.toInt()
            val pluralizedClasses = LocalContext.current.resources.getQuantityString(
                R.plurals.plural_pos_series_classes_titlecase,
                count,
                count
            )
            return copy(caption1 = pluralizedClasses)
        }
    }
}
