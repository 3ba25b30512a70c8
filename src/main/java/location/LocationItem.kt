package location

import app.model.WapLocationEntity

/** A studio location as the picker lists it: its distance from the map's centre, and whether it is the one marked. */
data class LocationItem(
    val location: WapLocationEntity,
    val distanceDisplay: String,
    val distance: Double,
    var isSelected: Boolean = false,
) {
    /**
     * Returns the wrapped entity itself; distance and selection are left behind.
     */
    fun toEntity(): WapLocationEntity = location
}
