/*
 * Builds a themed top app bar and icon buttons. TopBar forwards its colors, actions and an
 * optional back button to the Material TopAppBar, and adds test tags to the bar, its title and its
 * back button.
 */
package com.weldaza.fma.core.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag

/**
 * The icon is always tinted onPrimary, which matches TopBar's default content color but ignores
 * any custom contentColor.
 */
@Composable
fun ActionButton(action: () -> Unit, icon: ImageVector, modifier: Modifier = Modifier, contentDescription: String? = null) {
    IconButton(onClick = action, modifier = modifier) {
        Icon(imageVector = icon, contentDescription = contentDescription, tint = MaterialTheme.colors.onPrimary)
    }
}

@Composable
fun TopBar(modifier: Modifier = Modifier, title: String, backgroundColor: Color = MaterialTheme.colors.primary, contentColor: Color = MaterialTheme.colors.onPrimary, navigateBack: (() -> Unit)? = null, actions: @Composable RowScope.() -> Unit = {}) {
    TopAppBar(
        title = { Text(text = title, modifier = Modifier.testTag("${"topbar_title"}")) },
        modifier = modifier.testTag("${"page_topbar"}"),
        navigationIcon = if (navigateBack != null) {
            {
                IconButton(onClick = navigateBack, modifier = Modifier.testTag("${"topbar_back_navigation"}")) {
                    BackNavigationIcon()
                }
            }
        } else {
            // With no navigateBack callback, the slot is null, so no back button is drawn.
            null
        },
        actions = actions,
        backgroundColor = backgroundColor,
        contentColor = contentColor
    )
}
