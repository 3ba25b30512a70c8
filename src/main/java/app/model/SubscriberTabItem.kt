package app.model

/** A tab of a site's schedule (classes, enrollments, appointments or a custom tab), in its sort order. */
sealed class SubscriberTabItem {
    /**
     * Reservation, Enrollment and Appointment share the same fields and differ only by type. Other
     * carries tabData text instead of type group ids.
     */
    data class Reservation(
        val tabId: Int,
        val consumerModeName: String,
        val sortOrder: Int,
        val typeGroupIds: List<Int>,
    ) : SubscriberTabItem()

    data class Enrollment(
        val tabId: Int,
        val consumerModeName: String,
        val sortOrder: Int,
        val typeGroupIds: List<Int>,
    ) : SubscriberTabItem()

    data class Appointment(
        val tabId: Int,
        val consumerModeName: String,
        val sortOrder: Int,
        val typeGroupIds: List<Int>,
    ) : SubscriberTabItem()

    data class Other(
        val tabId: Int,
        val consumerModeName: String,
        val sortOrder: Int,
        val tabData: String,
    ) : SubscriberTabItem()
}
