package metrics

import entity.ActivityEntity
import java.time.ZonedDateTime

/** A visit's performance metrics: how many were recorded, and the label that names them. */
data class AppointmentMetrics(
    val count: Long,
    val label: String?,
    /** The id the performance metrics screen loads them by. */
    val metricsId: Long = 0L,
    val activityEntity: ActivityEntity? = null,
    /** When the visit started. */
    val startDateTime: ZonedDateTime? = null,
) {
    /** Whether there are metrics to show. */
    val isVisible: Boolean
        get() = count > 0

    /** Whether the visit row offers its "view metrics" button. */
    val isViewMetricsAvailable: Boolean
        get() = isVisible
}
