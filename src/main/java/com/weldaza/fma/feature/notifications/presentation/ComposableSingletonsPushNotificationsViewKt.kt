package com.weldaza.fma.feature.notifications.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Collection of composables used to create composable singletons
 */
internal object ComposableSingletonsPushNotificationsViewKt {

    internal val lambda1: @Composable () -> Unit = {
    }

    internal val lambda2: @Composable (PaddingValues) -> Unit = {
    }

    internal val lambda3: @Composable () -> Unit = {
        // supportingText is left at its default
        pushNotificationListItemView(
            title = "All Class Notifications",
            isChecked = false,
            modifier = Modifier.background(color = MaterialTheme.colors.surface),
            onCheckChanged = { }
        )
    }

    internal val lambda4: @Composable () -> Unit = {
        pushNotificationListItemView(
            title = "Class Booked",
            isChecked = true,
            modifier = Modifier.background(color = MaterialTheme.colors.surface),
            supportingText = "Enable to get notified when you have been booked for a class",
            onCheckChanged = { }
        )
    }

}
