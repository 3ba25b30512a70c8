package calendar

/** What the device keeps for the classes the member puts on its calendars. */
interface DeviceCalendarProvider {
    /** How long before a class its calendar event reminds the member. */
    val reminderTimeInMinutes: Int
}
