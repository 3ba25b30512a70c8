/*
 * Renders a titled milestone section: a header above caller-supplied content in a start-aligned
 * column spaced by the shared medium spacing, with an empty-state module as the default content.
 */
package com.weldaza.fma.feature.milestones.presentation.modules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.weldaza.fma.feature.milestones.presentation.MilestoneDimens

@Composable
fun MilestoneScreenModule(
    name: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = { EmptyStateModule() }
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(MilestoneDimens.spacing.medium),
        horizontalAlignment = Alignment.Start
    ) {
        SectionHeader(name)
        // Content comes after the header, so the column's medium spacing separates it from the
        // title.
        content()
    }
}

@Composable
private fun SectionHeader(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = MilestoneDimens.spacing.medium),
        fontSize = 17.sp,
        fontWeight = FontWeight(590),
        lineHeight = 22.sp
    )
}
