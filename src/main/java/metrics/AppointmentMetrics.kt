package metrics

/** A visit's performance metrics: how many were recorded, and the label that names them. */
data class AppointmentMetrics(
    val count: Long,
    val label: String?,
) {
    /** Whether there are metrics to show. */
    val isVisible: Boolean
        get() = count > 0
}
