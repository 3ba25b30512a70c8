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
)
