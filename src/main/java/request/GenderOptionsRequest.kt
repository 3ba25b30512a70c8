package request

/** Which of the studio's gender options to read, and whether the cache may answer. */
data class GenderOptionsRequest(
    val includeInactive: Boolean = false,
    val includeSystem: Boolean = true,
    val isUncached: Boolean = false,
)
