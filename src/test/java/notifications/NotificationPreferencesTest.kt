/*
 * Saves one subscriber's push-notification choices with NotificationPreferencesSaver and reads
 * them back with NotificationPreferencesLoader, both called as functions inside runBlocking. The
 * stored values live under the Robolectric application context. The key string selects the
 * subscriber, so a second key must see none of the first key's choices.
 */
package notifications

import com.weldaza.fma.feature.notifications.domain.interactors.model.PushNotificationType
import kotlinx.coroutines.runBlocking
import notifications.model.PushNotificationSettingsKey
import notifications.model.StorePushNotificationsParam
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The push-notification categories a member chose, stored and read back per subscriber. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationPreferencesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun savedChoicesAreReadBackForTheirSubscriberOnly() = runBlocking {
        NotificationPreferencesSaver(context)(
            StorePushNotificationsParam("MPNS_1_101_7", isAllClass = true, isClassBooked = false, isClassCanceled = true)
        )
        val loader = NotificationPreferencesLoader(context)

        // The three types come back in a fixed order with the saved flags: ALL_CLASS true,
        // CLASS_BOOKED false, CLASS_CANCELED true.
        val saved = loader(PushNotificationSettingsKey("MPNS_1_101_7"))
        assertEquals(
            listOf(PushNotificationType.ALL_CLASS to true, PushNotificationType.CLASS_BOOKED to false, PushNotificationType.CLASS_CANCELED to true),
            saved.map { it.type to it.isChecked }
        )
        // A key that was never saved still lists all three types, each unchecked, rather than an
        // empty list.
        assertEquals(listOf(false, false, false), loader(PushNotificationSettingsKey("MPNS_1_101_8")).map { it.isChecked })
        // A null key gives an empty list.
        assertEquals(emptyList<Any>(), loader(null))
    }
}
