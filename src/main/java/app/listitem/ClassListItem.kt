package app.listitem

/**
 * A class as a schedule list row: its name, livestream link, the text under the name, whether its time is to be
 * decided, its start and end (epoch milliseconds, UTC) and its local start day (ISO date).
 */
data class ClassListItem(
    val name: String,
    val livestreamUrl: String,
    val timeRange: String,
    val tbd: Boolean,
    val startUtcTime: Long,
    val endUtcTime: Long,
    val localStartDateIsoString: String,
)
