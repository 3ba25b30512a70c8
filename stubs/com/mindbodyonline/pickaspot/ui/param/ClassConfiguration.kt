// Stand-in for the maker's Pick-a-Spot UI parameters (com.mindbodyonline.pickaspot.ui.param), not served by Maven Central.
package com.mindbodyonline.pickaspot.ui.param

import com.mindbodyonline.pickaspot.domain.ClassId
import com.mindbodyonline.pickaspot.domain.ClassInstanceId
import com.mindbodyonline.pickaspot.domain.ClassLocation

/** The class whose spots the Pick-a-Spot screen shows, and what the user may do there. */
data class ClassConfiguration(
    val classId: ClassId,
    val classLocation: ClassLocation,
    val waitlistAvailable: Boolean,
    val readOnly: Boolean,
) {
    val classInstanceId: ClassInstanceId get() = ClassInstanceId(classId.value)
}

/** The configuration as the Pick-a-Spot screen's argument (a bundle of its ids and flags). */
fun ClassConfiguration.toAndroid(): android.os.Bundle = android.os.Bundle().apply {
    putString("classId", classId.value)
    putString("siteId", classLocation.siteId.value)
    putString("locationId", classLocation.locationId.value)
    putBoolean("waitlistAvailable", waitlistAvailable)
    putBoolean("readOnly", readOnly)
}
