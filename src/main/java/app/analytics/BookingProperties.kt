package app.analytics

/** Where the booking that leads to a purchase started and in which flow, as its screens record them for analytics. */
object BookingProperties {
    /**
     * Shared and mutable; null until a screen sets it, and kept until overwritten.
     */
    var entryPoint: String? = null
    var flow: String? = null
}
