/*
 * Carries a preference file name and three booleans for class notification settings.
 */
package notifications.model

data class StorePushNotificationsParam(
    val sharedPrefName: String,
    val isAllClass: Boolean,
    val isClassBooked: Boolean,
    val isClassCanceled: Boolean
)
