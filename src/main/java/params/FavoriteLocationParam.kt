package params

/** A location's new favourite state. */
data class FavoriteLocationParam(
    val id: Long,
    val isFavorite: Boolean
)
