package params

/** Which of the owner's locations to list: at most [limit] (all when null), active ones or not. */
data class LocationsParams(
    val limit: Int? = null,
    val isActive: Boolean = true
)
