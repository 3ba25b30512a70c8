package request

import com.weldaza.fma.core.data.remote.service.params.ClassVisitStatus
import java.time.ZonedDateTime

/** Asks for a page of a user's visits, of the kinds shown, after and/or before the given times. */
data class UserVisitsRequest(
    val identityUserId: String,
    val showWaitlist: Boolean?,
    val showClasses: Boolean?,
    val showEnrollments: Boolean?,
    val showAppointments: Boolean?,
    val organizationRelatedId: Int,
    val pageIndex: Int,
    val pageSize: Int,
    val after: ZonedDateTime?,
    val before: ZonedDateTime?,
    val ascending: Boolean,
    val classVisitStatus: ClassVisitStatus,
) {
    /** The request's query parameters (the kinds not named are left to the server's defaults). */
    val options: Map<String, String>
        get() = listOfNotNull(
            showWaitlist?.let { "showWaitlist" to it.toString() },
            showClasses?.let { "showClasses" to it.toString() },
            showEnrollments?.let { "showEnrollments" to it.toString() },
            showAppointments?.let { "showAppointments" to it.toString() },
            "organizationRelatedId" to organizationRelatedId.toString(),
            "pageIndex" to pageIndex.toString(),
            "pageSize" to pageSize.toString(),
            after?.let { "after" to it.toOffsetDateTime().toString() },
            before?.let { "before" to it.toOffsetDateTime().toString() },
            ("signedInOnly" to "true").takeIf { classVisitStatus == ClassVisitStatus.IS_SIGNED_IN },
        ).toMap()

    /** The order of the visits: by start time, the earliest first when [ascending]. */
    val orderBy: List<String>
        get() = listOf(if (ascending) "startDateTime" else "-startDateTime")
}
