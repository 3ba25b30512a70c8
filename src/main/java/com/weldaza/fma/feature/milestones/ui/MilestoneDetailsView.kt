/*
 * Builds a full-screen Compose screen with the details of one milestone.
 * ClassCountMilestoneDetailsView turns a Milestone into display models: the count text, a
 * localized description, and share and book-another-class buttons. It passes them to
 * MilestoneDetailsView, which draws a close icon, a badge, an optional date, a title, the
 * description and, for achieved milestones only, the action buttons. The badge is animated when
 * the achievement is new and static otherwise. Nothing is remembered between recompositions, so
 * every visible value is derived again from the inputs each time.
 */
package com.weldaza.fma.feature.milestones.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.IosShare
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.BrandButton
import com.weldaza.fma.core.compose.FlatButton
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.feature.milestones.presentation.MilestoneDetailsButtonModel
import com.weldaza.fma.feature.milestones.presentation.MilestoneDetailsModel
import com.weldaza.fma.feature.milestones.presentation.components.AchievementBadge
import com.weldaza.fma.feature.milestones.presentation.components.AchievementBadgeAnimation
import com.weldaza.fma.feature.milestones.presentation.getClassCompleteMessageRes

import milestones.Milestone

@Composable
fun ClassCountMilestoneDetailsView(
    milestone: Milestone,
    onShareClick: () -> Unit,
    onBookAnotherClass: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The count is the visit threshold as plain text, so a threshold of 5 shows "5" on the badge
    // and in the title. Achieved milestones use the class-complete message with the app name as
    // its format argument. Unachieved ones use the not-complete message with the threshold as its
    // argument.
    val milestoneModel = MilestoneDetailsModel(
        count = milestone.visitThreshold.toString(),
        description = if (milestone.isAchieved) {
            // When getClassCompleteMessageRes yields null for this threshold, the description
            // becomes null and MilestoneDetailsView skips the description text entirely.
            milestone.visitThreshold.getClassCompleteMessageRes()?.let {
                stringResource(
                    it,
                    stringResource(R.string.bma_app_name)
                )
            }
        } else {
            stringResource(R.string.class_not_complete_achievement_message, milestone.visitThreshold)
        },
        isAchieved = milestone.isAchieved,
        isNewAchievement = milestone.isNewAchievement
    )
    // Only the primary button carries an icon. The secondary model has none, so its row renders
    // just the label.
    val primaryButtonModel = MilestoneDetailsButtonModel(
        buttonText = stringResource(R.string.share),
        buttonIcon = Icons.Rounded.IosShare,
        onButtonClick = onShareClick
    )
    val secondaryButtonModel = MilestoneDetailsButtonModel(
        buttonText = stringResource(R.string.book_another_class),
        onButtonClick = onBookAnotherClass
    )
    // Both button models are always passed here, but MilestoneDetailsView shows them only when
    // isAchieved is true.
    MilestoneDetailsView(
        milestone = milestoneModel,
        primaryButton = primaryButtonModel,
        secondaryButton = secondaryButtonModel,
        onCloseClick = onDismiss
    )
}

@Composable
fun MilestoneDetailsView(
    milestone: MilestoneDetailsModel,
    modifier: Modifier = Modifier,
    primaryButton: MilestoneDetailsButtonModel? = null,
    secondaryButton: MilestoneDetailsButtonModel? = null,
    onCloseClick: () -> Unit,
) {
    // A screen 640dp tall counts as large and gets two extra 16dp spacers, one above the badge and
    // one below the text. A height of exactly 600dp does not, because the comparison is strict.
    val isLargeScreen = LocalConfiguration.current.screenHeightDp.dp > 600.dp
    val itemWidth = 200.dp
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        // The animation is the first child of the Box, so the Column declared after it is drawn on
        // top of it. The 1.6 scale enlarges the animation around its own layout bounds.
        if (milestone.isNewAchievement) {
            AchievementBadgeAnimation(
                badgeNumber = milestone.count,
                modifier = Modifier.scale(1.6F)
            )
        }
        Column {
            // The Box aligns content to TopStart, but the icon's own align(TopEnd) overrides that,
            // placing the close button at the top right.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = stringResource(id = R.string.close),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(32.dp)
                        .clickable(onClick = onCloseClick)
                )
            }
            // With SpaceBetween, any leftover height is split evenly into the gaps between the
            // children. The badge, text and buttons therefore spread out over tall screens instead
            // of stacking at the top.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                if (isLargeScreen) {
                    Spacer(modifier = Modifier.size(16.dp))
                }
                // For a new achievement the animated badge is drawn behind this column. A spacer
                // of the badge's width holds its slot, so the text sits at the same height as it
                // would beside a static badge.
                if (milestone.isNewAchievement) {
                    Spacer(modifier = Modifier.size(itemWidth))
                } else {
                    AchievementBadge(
                        text = milestone.count,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally),
                        badgeSize = itemWidth,
                        isAchieved = milestone.isAchieved,
                    )
                }
                // The 23dp horizontal padding applies to the date, title and description together.
                // The buttons below keep the full width.
                Column(
                    modifier = Modifier.padding(horizontal = 23.dp)
                ) {
                    // The date row appears only when the model has a date. It is dimmed to 0.8
                    // alpha and uses the muted colour while unachieved.
                    milestone.date?.let { dateText ->
                        Text(
                            text = dateText,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .alpha(0.8F),
                            color = if (milestone.isAchieved) ThemeColors.secondaryTextColor() else ThemeColors.mutedTextColor(),
                            fontSize = 13.sp
                        )
                    }
                    // The singular title is chosen only when the count text is exactly "1". Any
                    // other string, including "0", picks the plural form.
                    val title = if (milestone.count == "1") {
                        R.string.achievements_takeover_title_singular
                    } else {
                        R.string.achievements_takeover_title_plural
                    }
                    // The count string is the format argument of the chosen title resource. The
                    // title switches to the muted colour while the milestone is unachieved.
                    Text(
                        text = stringResource(title, milestone.count),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(12.dp),
                        color = if (milestone.isAchieved) ThemeColors.primaryTextColor() else ThemeColors.mutedTextColor(),
                        fontSize = 22.sp,
                        fontWeight = FontWeight(590)
                    )
                    // Achieved descriptions use the secondary colour at 0.8 alpha. Unachieved ones
                    // use the primary colour at full opacity, so the explanation of what is still
                    // missing stands out against the muted title.
                    milestone.description?.let { description ->
                        Text(
                            text = description,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .alpha(if (milestone.isAchieved) 0.8F else 1F),
                            color = if (milestone.isAchieved) ThemeColors.secondaryTextColor() else ThemeColors.primaryTextColor(),
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                if (isLargeScreen) {
                    Spacer(modifier = Modifier.size(16.dp))
                }
                // Buttons appear only for achieved milestones. Each button is optional, so a null
                // model simply omits that button.
                if (milestone.isAchieved) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        primaryButton?.let {
                            BrandButton(
                                onClick = it.onButtonClick,
                                modifier = Modifier.padding(bottom = 16.dp)
                            ) {
                                // The row fills the button width and centres its content, keeping
                                // the icon and label together in the middle.
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Center
                                ) {
                                    it.buttonIcon?.let { icon ->
                                        Icon(
                                            imageVector = icon,
                                            contentDescription = it.buttonText,
                                            modifier = Modifier.padding(horizontal = 8.dp)
                                        )
                                    }
                                    Text(
                                        text = it.buttonText,
                                        modifier = Modifier.align(Alignment.CenterVertically)
                                    )
                                }
                            }
                        }
                        // The secondary button mirrors the primary layout but uses FlatButton. It
                        // keeps the same 16dp bottom padding, so the two stack with equal spacing.
                        secondaryButton?.let {
                            FlatButton(
                                onClick = it.onButtonClick,
                                modifier = Modifier.padding(bottom = 16.dp)
                            ) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Center
                                ) {
                                    it.buttonIcon?.let { icon ->
                                        Icon(
                                            imageVector = icon,
                                            contentDescription = it.buttonText,
                                            modifier = Modifier.padding(horizontal = 8.dp)
                                        )
                                    }
                                    Text(
                                        text = it.buttonText,
                                        modifier = Modifier.align(Alignment.CenterVertically)
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // This 128dp spacer stands in for the button area when nothing is achieved. It
                    // keeps the badge and text at roughly the positions they hold on an achieved
                    // screen.
                    Spacer(modifier = Modifier.size(128.dp))
                }
            }
        }
    }
}
