// Stand-in for the maker's domain model Location (com.mindbodyonline.domain), not served by Maven Central.
package com.mindbodyonline.domain

import java.io.Serializable

/** A studio location as the maker's domain models carry it. */
class Location : Serializable {
    var studioName: String? = null
    var timezoneId: String? = null
}
