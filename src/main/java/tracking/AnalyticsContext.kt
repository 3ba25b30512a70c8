package tracking

/** The status values a tracked flow reports. */
object AnalyticsContext {
    val statusStarted: StatusValue = StatusValue("started")
    val statusSuccess: StatusValue = StatusValue("success")
    val statusFailure: StatusValue = StatusValue("failure")
    val statusCanceled: StatusValue = StatusValue("canceled")
    /**
     * Aliases of the status values above, holding the same strings.
     */
    val start: StatusValue = statusStarted
    val success: StatusValue = statusSuccess
    val failure: StatusValue = statusFailure
    /** A plain selection that is not part of a flow with an outcome (e.g. a day picked in a calendar). */
    val default: StatusValue = StatusValue("default")

    /**
     * Return the same values as the properties above.
     */
    fun started(): StatusValue = statusStarted
    fun completed(): StatusValue = statusSuccess
    fun failed(): StatusValue = statusFailure
    fun canceled(): StatusValue = statusCanceled

    /** The status of an action reported as it happens (a view shown, a choice made). */
    fun current(): StatusValue = statusSuccess

    // The statuses of a visit cancel: asked, done, failed, or not allowed by the studio.
    const val CANCEL_CONFIRMED = "confirmed"
    /**
     * These share the strings "success" and "failure" with statusSuccess and statusFailure.
     */
    const val CANCEL_SUCCESS = "success"
    const val CANCEL_FAILED = "failure"
    const val CANCEL_NOT_ALLOWED = "not-allowed"

    // Where a staff selection was made: the staff picker opened, or its filter applied.
    const val staffSelection = "staff-selection"
    /**
     * The location where a staff selection was made, reported as a plain string.
     */
    const val staffFilter = "staff-filter"
}
