/*
 * Shows the alarm-permission information card with its title, description and alarm icon, passing
 * the modifier and click handler on to InformationCard.
 */
package com.weldaza.fma.feature.book.classes.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.weldaza.bsma.R
import com.weldaza.fma.feature.common.composables.InformationCard

@Composable
fun CheckInPromptCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The arguments are positional, so their order must match InformationCard's parameter list,
    // with the literal true placed after the icon description.
    InformationCard(
        modifier,
        stringResource(
            R.string.alarm_permission_chip_title
        ),
        stringResource(
            R.string.alarm_permission_chip_description
        ),
        R.drawable.ic_alarm,
        stringResource(
            R.string.alarm_icon_description
        ),
        true,
        onClick
    )
}
