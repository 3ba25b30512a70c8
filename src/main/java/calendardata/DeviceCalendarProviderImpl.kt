package calendardata

import android.content.Context
import android.content.SharedPreferences
import calendar.DeviceCalendarProvider

/** The reminder time of the member's class events, from the user preferences (an hour unless set). */
class DeviceCalendarProviderImpl(
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
) : DeviceCalendarProvider {

    /**
     * Read on every access, so a changed preference applies to the next reminders set.
     */
    override val reminderTimeInMinutes: Int
        get() = sharedPreferences.getInt(REMINDER_TIME_KEY, DEFAULT_REMINDER_TIME_MINUTES)

    companion object {
        const val REMINDER_TIME_KEY = "calendar.reminder.time.minutes"
        // In minutes. Used while the key has never been written.
        const val DEFAULT_REMINDER_TIME_MINUTES = 60
    }
}
