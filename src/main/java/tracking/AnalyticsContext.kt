package tracking

/** The status values a tracked flow reports. */
object AnalyticsContext {
    val statusStarted: StatusValue = StatusValue("started")
    val statusSuccess: StatusValue = StatusValue("success")
    val statusFailure: StatusValue = StatusValue("failure")
}
