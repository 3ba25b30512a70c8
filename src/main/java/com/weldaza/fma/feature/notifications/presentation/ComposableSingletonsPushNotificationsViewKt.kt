/*
 * Keeps composable lambdas as fields of one object, so each lambda is created only once. Two of
 * them are empty placeholders. The other two are sample PushNotificationListItemView rows: one
 * unchecked with no description, and one checked with a description.
 */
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

    /**
     * Its body is empty, so invoking it draws nothing.
     */
    internal val lambda1: @Composable () -> Unit = {
    }

    /**
     * It receives PaddingValues but ignores them and draws nothing.
     */
    internal val lambda2: @Composable (PaddingValues) -> Unit = {
    }

    /**
     * The title matches PushNotificationType.ALL_CLASS, which also has no description; toggles are
     * ignored.
     */
    internal val lambda3: @Composable () -> Unit = {
        // supportingText is left at its default
        PushNotificationListItemView(
            title = "All Class Notifications",
            isInitiallyChecked = false,
            modifier = Modifier.background(color = MaterialTheme.colors.surface),
            onChecked = { }
        )
    }

    /**
     * The title and description match PushNotificationType.CLASS_BOOKED; the row starts checked
     * and toggles are ignored.
     */
    internal val lambda4: @Composable () -> Unit = {
        PushNotificationListItemView(
            title = "Class Booked",
            isInitiallyChecked = true,
            modifier = Modifier.background(color = MaterialTheme.colors.surface),
            description = "Enable to get notified when you have been booked for a class",
            onChecked = { }
        )
    }

}
