/*
 * Shows one activity statistic as a number that counts up when it appears or changes, with a
 * scrolling caption below it. An effect copies the headline into local state, and the animated
 * value follows that state.
 */
package com.weldaza.fma.feature.milestones.presentation.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldaza.fma.feature.milestones.presentation.modules.ActivityStatsModel

@Composable
fun MilestoneActivityItem(model: ActivityStatsModel, modifier: Modifier = Modifier) {
    // Starts at 0, so the first composition shows 0 and then counts up once the effect sets the
    // headline.
    var visitCount by remember { mutableIntStateOf(0) }
    val counter = animateIntAsState(
        targetValue = visitCount,
        animationSpec = keyframes {
            durationMillis = 1250

            // Starting reveal
            0.at(0) using LinearOutSlowInEasing

            // Ending reveal
            (visitCount * 0.95).toInt().at(1000) using LinearEasing
        },
    )

    // Keyed on the headline, so each new value sets a new target and the animation runs toward it
    // again.
    LaunchedEffect(key1 = model.headline) {
        visitCount = model.headline
    }

    Column(
        modifier = modifier.padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "${counter.value}",
            fontSize = 28.sp,
            fontWeight = FontWeight(590),
            letterSpacing = 0.38.sp,
            lineHeight = 34.sp
        )
        Text(
            text = stringResource(model.caption),
            modifier = Modifier.basicMarquee(),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.caption,
        )
    }
}
