package tracking

/** The states of a tracked request. */
object ActionResult {
    /**
     * Plain strings. "success" is the same value as AnalyticsContext.statusSuccess.
     */
    val request = StatusValue("request")
    val success = StatusValue("success")
    val error = StatusValue("error")
}

/** The check-in's tracked action. */
object CheckInActions {
    /**
     * Reported as the action of check-in breadcrumbs.
     */
    val checkIn = ActionKeys("check-in")
}

/** Where a screen was opened from: a deep link's source, or the app itself. */
fun analyticsSourceOf(deepLink: String): AnalyticsValue =
    AnalyticsValue(deepLink.ifEmpty { "app" })
