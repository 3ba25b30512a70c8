package app.model

/**
 * Models a Wap location.
 */
data class WapLocationEntity(
    val id: Long,
    val locationName: String,
    val country: String,
    val city: String,
    val state: String,
    val address: String,
    val siteId: Long,
    val locationId: Long,
    val latitude: Double,
    val longitude: Double,
    val isFavorite: Boolean,
)
