/*
 * Lists push notification categories with their string ids; both booking ids extend the
 * ALL_CLASS_V1 id.
 */
package com.weldaza.fma.feature.notifications.domain.interactors.model

enum class PushNotificationCategories(
    val id: String
) {
    ALL_CLASS_V1("mbl.scheduling.classes.v1"),
    CLASS_CREATED("mbl.scheduling.classes.v1.bookingcreated"),
    CLASS_CANCELED("mbl.scheduling.classes.v1.bookingcanceled"),
}
