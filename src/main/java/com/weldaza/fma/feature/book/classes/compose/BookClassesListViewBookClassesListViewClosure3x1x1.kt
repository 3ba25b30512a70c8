/*
 * Holds the alarm-permission click callback as a composable function of an
 * AnimatedVisibilityScope. When invoked, it draws a CheckInPromptCard padded 16 dp on each side
 * whose click runs that callback.
 */
package com.weldaza.fma.feature.book.classes.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class BookClassesListViewBookClassesListViewClosure3x1x1(
    private val onAlarmPermissionPromptClick: () -> Unit
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        val modifier = Modifier.padding(horizontal = 16.dp)
        CheckInPromptCard(modifier = modifier, onClick = onAlarmPermissionPromptClick)
    }
}
