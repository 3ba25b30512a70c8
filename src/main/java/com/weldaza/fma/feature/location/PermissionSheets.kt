/*
 * Three bottom-sheet prompts built on one private layout, PromptSheet, which stacks a handle, a
 * centred title and message, a full-width confirm button and, when a dismiss text is given, a
 * borderless second button. The public functions only pick string resources and route their
 * callbacks; none of them hides the sheet, so closing it is left to what the caller does in
 * onConfirm or onDismiss.
 */
package com.weldaza.fma.feature.location

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.BrandButton
import com.weldaza.fma.core.compose.theme.ThemeColors
import com.weldaza.fma.feature.common.composables.BottomSheetHandle
import com.weldaza.fma.feature.common.composables.TextButtonNoBorder

/** Asks for the location permissions check-in needs, with a way to the app's settings. */
@Composable
fun locationPermissionsSheet(onGoToSettingsClick: () -> Unit, onDismiss: () -> Unit) {
    PromptSheet(
        title = R.string.location_permissions_sheet_title,
        message = R.string.location_permissions_sheet_message,
        confirmText = R.string.go_to_settings,
        onConfirm = onGoToSettingsClick,
        dismissText = R.string.not_now,
        onDismiss = onDismiss,
    )
}

/** Asks for the permission to set exact alarms (class reminders), with a way to the app's settings. */
@Composable
fun alarmPermissionsSheet(goToSettingsClick: () -> Unit, onDeny: () -> Unit) {
    PromptSheet(
        title = R.string.alarm_permissions_sheet_title,
        message = R.string.alarm_permissions_sheet_message,
        confirmText = R.string.go_to_settings,
        onConfirm = goToSettingsClick,
        dismissText = R.string.not_now,
        onDismiss = onDeny,
    )
}

/** Tells that a check-in needs the user at the studio. */
@Composable
fun checkInBottomSheet(dismissBottomSheet: () -> Unit) {
    // No dismiss text is passed, so this sheet shows a single OK button and its default onDismiss
    // can never be reached.
    PromptSheet(
        title = R.string.check_in_outside_radius_title,
        message = R.string.check_in_outside_radius_message,
        confirmText = R.string.ok,
        onConfirm = dismissBottomSheet,
    )
}

/**
 * dismissText and onDismiss go together: leaving dismissText null drops the second button whatever
 * onDismiss is.
 */
@Composable
private fun PromptSheet(
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes confirmText: Int,
    onConfirm: () -> Unit,
    @StringRes dismissText: Int? = null,
    onDismiss: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BottomSheetHandle()
        Text(
            text = stringResource(title),
            modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
            style = MaterialTheme.typography.h6.copy(color = ThemeColors.titleColor()),
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(message),
            style = MaterialTheme.typography.body1.copy(color = ThemeColors.bodyColor()),
            textAlign = TextAlign.Center,
        )
        // The top padding comes before fillMaxWidth, so the 24 dp gap sits above the button while
        // it still spans the column, whose sides already have 16 dp.
        BrandButton(
            onClick = onConfirm,
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
        ) {
            Text(text = stringResource(confirmText))
        }
        // Without a second button, a 16 dp spacer keeps room below the confirm button where the
        // text button's 8 dp vertical padding would otherwise be.
        if (dismissText != null) {
            TextButtonNoBorder(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .fillMaxWidth(),
                onClick = onDismiss,
                text = stringResource(dismissText),
            )
        } else {
            Spacer(Modifier.height(16.dp))
        }
    }
}
