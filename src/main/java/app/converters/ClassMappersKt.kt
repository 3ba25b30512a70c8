/*
 * Converts WapLocationEntity records into LocationItem2 items, one per entity, keeping list order.
 */
package app.converters

import locations.LocationItem2
import app.model.WapLocationEntity

fun List<WapLocationEntity>.toClassInfos(): List<LocationItem2> = map { it.toClassInfo() }

/**
 * The entity's state is carried over as the slug.
 */
fun WapLocationEntity.toClassInfo(): LocationItem2 = LocationItem2(
    id = this.id,
    name = this.locationName,
    slug = this.state,
    isFavorite = this.isFavorite
)
