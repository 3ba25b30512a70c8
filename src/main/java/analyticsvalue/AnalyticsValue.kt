package analyticsvalue

/** Analytics values the promo stories report: the region (screen) they were opened from. */
object AnalyticsValue {
    /**
     * Returns the region unchanged; the name only marks its analytics role.
     */
    fun region(region: String): String = region
}
