package com.weldaza.fma.feature.book.data

import com.weldaza.fma.core.data.remote.model.ClassInstanceLocation
import com.weldaza.fma.core.data.remote.model.Staff
import com.weldaza.fma.core.data.remote.model.Status
import com.weldaza.fma.core.domain.ClassPaymentStatusType

/**
 * A class of a site's schedule as the Connect API answers it: [startDateTime] and [endDateTime] are local ISO
 * date-times at the [location]'s time zone, or a bare date when the start is to be decided; [contentFormats] holds
 * "InPerson", "Livestream:Lorrenor" or other livestream formats. A class asked for a user carries his
 * [bookabilityStatus] (see [Status]) and, booked or waitlisted, his [visitId] or [waitlistId] with its [waitlistPosition].
 */
data class ClassInstanceData(
    val id: Long,
    val programId: Long?,
    val classTypeId: Long?,
    val classDescriptionId: Long?,
    val name: String?,
    val description: String?,
    val maxCapacity: Int?,
    val remainingSpaces: Int?,
    val startDateTime: String?,
    val endDateTime: String?,
    val isCanceled: Boolean?,
    val location: ClassInstanceLocation?,
    val staff: Staff?,
    val substitute: Boolean?,
    val resourceName: String?,
    val prerequisiteNotes: String?,
    val contentFormats: List<String>?,
    val livestreamMeetingLink: String?,
    val bookabilityStatus: Status? = null,
    val visitId: Long? = null,
    val waitlistId: Long? = null,
    val waitlistPosition: Int? = null,
)

/** The Connect API's answer about paying for a class. */
data class ClassPaymentStatusData(val paymentStatus: ClassPaymentStatusType?)
