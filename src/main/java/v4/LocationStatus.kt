package v4

/** How many studio locations the owner has: one only ([isSingleLocation]), or several to switch between ([isEnabled]). */
data class LocationStatus(
    val isSingleLocation: Boolean,
) {
    /**
     * Always the opposite of isSingleLocation. It is not a separate setting.
     */
    val isEnabled: Boolean get() = !isSingleLocation
}
