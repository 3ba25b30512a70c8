// Stand-in for the maker's domain model of a country a client can live in (com.mindbodyonline.domain), not served by
// Maven Central.
package com.mindbodyonline.domain

/** A country of the world regions API: its id, name and ISO code. */
class WorldRegionCountry(
    val id: Int = 0,
    val name: String = "",
    val code: String = "",
)
