package locations

/** A location as a row of a location list: its id, name, the line under the name and whether it is a favourite. */
data class LocationItem2(
    val id: Long,
    val name: String,
    val slug: String,
    val isFavorite: Boolean,
)
