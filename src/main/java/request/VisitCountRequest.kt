package request

import java.time.ZonedDateTime

/** Asks for the count of a user's class visits at a site, from [startDate] until [lastModifiedTime]. */
data class VisitCountRequest(
    val userId: String,
    val siteId: Int,
    val lastModifiedTime: ZonedDateTime,
    val startDate: ZonedDateTime,
) {
    /** The request's query parameters. */
    val options: Map<String, String>
        get() = mapOf(
            "siteId" to siteId.toString(),
            "startDate" to startDate.toOffsetDateTime().toString(),
            "lastModifiedTime" to lastModifiedTime.toOffsetDateTime().toString(),
        )
}
