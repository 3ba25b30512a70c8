/*
 * Builds the push-notification settings screen from Compose pieces: a settings row that pairs a
 * title and an optional description with a switch, a scaffold layout, and a themed top bar. The
 * layout hosts the toolbar and caller-supplied content, then draws a snackbar host over that
 * content. A launched effect is tied to the snackbar message state. Each row keeps its own switch
 * state and reports every toggle through its callback.
 */
package com.weldaza.fma.feature.notifications.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weldaza.bsma.R
import com.weldaza.fma.core.compose.BmaSwitch
import com.weldaza.fma.core.compose.TopBar
import com.weldaza.fma.core.compose.theme.BmaTheme
import com.weldaza.fma.core.compose.theme.ThemeColors

/**
 * A full-width row with the text column on the left and the switch pushed to the right by
 * SpaceBetween.
 */
@Composable
internal fun PushNotificationListItemView(
    title: String,
    isInitiallyChecked: Boolean,
    modifier: Modifier = Modifier,
    description: String? = null,
    onChecked: (Boolean) -> Unit,
) {
    // The remember call has no keys, so isInitiallyChecked is read only on first composition;
    // later changes to the argument do not reset the switch.
    var isChecked by remember { mutableStateOf(isInitiallyChecked) }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = ThemeColors.primaryText,
                fontSize = 14.sp
            )

            // When description is null, only the title is shown; a long description is cut to one
            // line with an ellipsis.
            if (description != null) {
                Text(
                    text = description,
                    color = ThemeColors.secondaryText,
                    fontSize = 10.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.padding(top = 2.dp)
                )
            }
        }

        BmaSwitch(
            checked = isChecked,
            onCheckedChange = {
                isChecked = it
                onChecked(it)
            }
        )
    }
}

/**
 * Content receives the scaffold padding even though the surrounding Box has already applied it.
 */
@Composable
internal fun PushNotificationsLayout(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    snackBarMessage: MutableState<String?> = mutableStateOf(null),
    toolbar: @Composable () -> Unit = { PushNotificationsToolbar() },
    content: @Composable (PaddingValues) -> Unit = {}
) {
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = toolbar,
    ) { padding ->
        Box(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentAlignment = Alignment.TopStart
        ) {
            content.invoke(padding)

            // Declared after the content inside the Box, so the snackbar is drawn above it at the
            // bottom centre.
            SnackbarHost(
                modifier = Modifier.align(Alignment.BottomCenter),
                hostState = scaffoldState.snackbarHostState
            )
        }

        // The effect restarts each time the message value changes, null included; the remembered
        // block keeps one instance while the state and scaffold objects stay the same.
        LaunchedEffect(
            snackBarMessage.value,
            remember(snackBarMessage, scaffoldState) {
                PushNotificationsViewPushNotificationsLayoutClosure1x2x1(snackBarMessage, scaffoldState)
            }
        )
    }
}

@Composable
internal fun PushNotificationsToolbar(
    onBack: () -> Unit = {},
    onSave: () -> Unit = {}
) {
    // The toolbar wraps itself in BmaTheme; back and save default to no-ops.
    BmaTheme {
        TopBar(
            title = stringResource(R.string.notification_categories_title),
            navigateBack = onBack,
            actions = { PushNotificationsViewPushNotificationsToolbarClosure3x1(onSave, 0).invoke(this) }
        )
    }
}
