package location

/** A place the location search offers: a Places prediction, or a point given by its coordinates. */
sealed class LocationEvent {
    abstract val label: String

    data class PlaceItem(val placeId: String, val primaryText: String, val secondaryText: String) : LocationEvent() {
        override val label: String get() = primaryText
    }

    data class LatLngItem(val lat: Double, val lng: Double) : LocationEvent() {
        /**
         * A point has no name, so its label is its coordinates, as in "51.5, -0.12".
         */
        override val label: String get() = "$lat, $lng"
    }
}

typealias PlaceSelection = LocationEvent
