package request

/** Which of the owner's locations the picker lists: at most [limit] (all when null), the active ones by default. */
data class WapLocationsRequest(
    val limit: Int? = null,
    val isActive: Boolean = true,
)
