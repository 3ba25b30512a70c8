package com.weldaza.fma.core.data.remote.model

/**
 * A class instance as the home modules (next, last and upcoming classes) carry it: [programType] is "class" or
 * "enrollment", [date] an ISO date and [startTime] an ISO local time at the [location]'s time zone; [contentFormats]
 * holds "InPerson", "Livestream:Lorrenor" or other livestream formats.
 */
data class ClassInstanceModuleData(
    val classInstanceId: Long?,
    val name: String?,
    val programType: String?,
    val date: String?,
    val startTime: String?,
    val durationInMinutes: Int?,
    val contentFormats: List<String>?,
    val livestreamMeetingLink: String?,
    val bookabilityStatus: Status?,
    val waitlisting: Waitlisting?,
    val location: ClassInstanceLocation?,
    val staff: Staff?,
) {
    /** The user's place on the class's waiting list. */
    data class Waitlisting(val id: Long, val position: Int)
}

/** The site and location of a class instance, with its time zone id ("America/Denver"). */
data class ClassInstanceLocation(
    val siteId: Long?,
    val locationId: Long?,
    val siteName: String?,
    val locationName: String?,
    val timeZoneId: String?,
)
