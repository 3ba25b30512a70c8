package com.weldaza.fma.core.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Material switch themed with the app's colors.
 *
 * @param checked Boolean that controls whether the switch is on or off.
 * @param onCheckedChange Callback invoked when the user toggles the switch.
 * @param modifier Layout/styling modifiers applied to the switch.
 * @param enabled Controls if the switch responds to taps.
 */
@Composable
fun BmaSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Material defaults with theme colors for thumb and track.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = MaterialTheme.colors.onPrimary,
            checkedTrackColor = MaterialTheme.colors.primary,
            uncheckedThumbColor = MaterialTheme.colors.surface,
            uncheckedTrackColor = MaterialTheme.colors.onSurface,
        ),
    )
}
