/*
 * Writes three push-notification toggles from the param into a SharedPreferences file, under the
 * same category ids that NotificationPreferencesLoader reads.
 */
package notifications

import android.content.Context
import com.weldaza.fma.feature.notifications.domain.interactors.model.PushNotificationCategories
import notifications.model.StorePushNotificationsParam
import app.model.UseCase

class NotificationPreferencesSaver(
    private val context: Context
) : UseCase<StorePushNotificationsParam, Unit> {

    override suspend fun invoke(param: StorePushNotificationsParam?) {
        // A null param writes nothing.
        param?.let {
            context.getSharedPreferences(it.sharedPrefName, Context.MODE_PRIVATE).apply {
                // Each toggle uses its own edit() and asynchronous apply(), so the three values
                // are stored as separate edits.
                edit().putBoolean(PushNotificationCategories.ALL_CLASS_V1.id, it.isAllClass).apply()
                edit().putBoolean(PushNotificationCategories.CLASS_CREATED.id, it.isClassBooked).apply()
                edit().putBoolean(PushNotificationCategories.CLASS_CANCELED.id, it.isClassCanceled).apply()
            }
        }
    }
}
