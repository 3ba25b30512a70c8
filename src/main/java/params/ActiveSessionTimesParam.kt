package params

import java.util.Date

/** The session type whose active session times are asked for, between two dates. */
data class ActiveSessionTimesParam(
    val sessionTypeId: String,
    val startDate: Date,
    val endDate: Date,
)
