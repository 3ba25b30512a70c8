package notifications.model

/** Names the preferences file that holds one subscriber's push-notification choices. */
data class PushNotificationSettingsKey(
    val sharedPrefName: String
)
