/*
 * Reads three push-notification toggles from a SharedPreferences file named by the key and returns
 * them as models. Each toggle is looked up by a category id, and a missing entry reads as false.
 * The ids match the ones NotificationPreferencesSaver writes, so values it stores are read back
 * here.
 */
package notifications

import android.content.Context
import com.weldaza.fma.feature.notifications.domain.interactors.model.PushNotificationCategories
import com.weldaza.fma.feature.notifications.domain.interactors.model.PushNotificationType
import notifications.model.PushNotificationModel
import notifications.model.PushNotificationSettingsKey
import app.model.UseCase

class NotificationPreferencesLoader (
    private val context: Context
) : UseCase<PushNotificationSettingsKey, List<PushNotificationModel>> {

    /**
     * A null param opens no preferences and yields an empty list.
     */
    override suspend fun invoke(param: PushNotificationSettingsKey?): List<PushNotificationModel> {
        return param?.let {
            val sharedPrefs = context.getSharedPreferences(it.sharedPrefName, Context.MODE_PRIVATE)
            // The CLASS_BOOKED model reads the CLASS_CREATED id, not an id named after booking.
            listOf(
                PushNotificationModel(
                    type = PushNotificationType.ALL_CLASS,
                    isChecked = sharedPrefs.getBoolean(PushNotificationCategories.ALL_CLASS_V1.id, false)
                ),
                PushNotificationModel(
                    type = PushNotificationType.CLASS_BOOKED,
                    isChecked = sharedPrefs.getBoolean(PushNotificationCategories.CLASS_CREATED.id, false)
                ),
                PushNotificationModel(
                    type = PushNotificationType.CLASS_CANCELED,
                    isChecked = sharedPrefs.getBoolean(PushNotificationCategories.CLASS_CANCELED.id, false)
                )
            )
        } ?: emptyList()
    }
}
