// Stand-in for the maker's Pick-a-Spot library key helpers (com.mindbodyonline.pickaspot), not served by Maven Central:
// the ids of classes, locations and sites as its API takes them, from the app's ids.
package com.mindbodyonline.pickaspot.domain

object ClassKeys {
    fun toRawKey(classId: String): String = classId.trim()

    fun toKey(rawKey: String): ClassInstanceId = ClassInstanceId(rawKey)
}

object LocationKeys {
    fun toLocationId(locationId: String): LocationId = LocationId(locationId)
}

object SiteKeys {
    fun toSiteId(siteId: String): SiteId = SiteId(siteId)
}
