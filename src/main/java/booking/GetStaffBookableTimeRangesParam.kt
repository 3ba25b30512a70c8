/*
 * Holds a session type, start and end date-time strings, and optional staff ids, which default to
 * null.
 */
package booking

import com.weldaza.fma.model.SessionType

data class GetStaffBookableTimeRangesParam(
    val sessionType: SessionType,
    val startDateTime: String,
    val endDateTime: String,
    val staffIds: List<Long>? = null
)
