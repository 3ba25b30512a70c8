/*
 * Describes one page of a visit query. Only pageSize is required and page starts at 1. By default
 * every visit kind is included, all directions are returned, ascending is false and there is no
 * after bound.
 */
package app.data.params

import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import java.time.ZonedDateTime

data class GetVisitsParam(
    val pageSize: Int,
    val page: Int = 1,
    val includeWaitlist: Boolean = true,
    val includeEnrollments: Boolean = true,
    val includeAppointments: Boolean = true,
    val includeClasses: Boolean = true,
    val direction: VisitEntityDirection = VisitEntityDirection.ALL,
    val signedInOnly: Boolean = false,
    val ascending: Boolean = false,
    val after: ZonedDateTime? = null,
)
