/*
 * Three-way outcome for push notification status: enabled, disabled or unknown.
 */
package notifications.model

sealed class PushNotificationResult {

    object Enabled : PushNotificationResult()

    object Disabled : PushNotificationResult()

    object Unknown : PushNotificationResult()
}
