// Stand-in for the maker's domain model Location (com.mindbodyonline.domain), not served by Maven Central.
package com.mindbodyonline.domain

import java.io.Serializable

/** A studio location as the maker's domain models carry it: its ids, names, address, phone and time zone id. */
class Location : Serializable {
    var id: Long = 0
    var siteId: Int = 0
    var siteLocationId: Int = 0
    var studioName: String? = null
    var name: String? = null
    var address: String? = null
    var city: String? = null
    var stateProvCode: String? = null
    var postalCode: String? = null
    var country: String? = null
    var phone: String? = null
    var timezoneId: String? = null
}
