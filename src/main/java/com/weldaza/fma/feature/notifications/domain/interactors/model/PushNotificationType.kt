/*
 * Defines the user-facing push notification settings, each with a display title and an optional
 * description.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.model

enum class PushNotificationType(
    val title: String,
    val description: String?
) {
    /**
     * ALL_CLASS has no description, so readers of description must handle null.
     */
    ALL_CLASS("All Class Notifications", null),
    CLASS_BOOKED("Class Booked", "Enable to get notified when you have been booked for a class"),
    CLASS_CANCELED("Class Canceled", "Enable to get notified when you have been canceled for a class"),
}
