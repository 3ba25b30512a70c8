// Stand-in for the maker's enrollment schedule helpers (com.mindbodyonline.domain), not served by Maven Central.
package com.mindbodyonline.domain

/** How many of the sessions of an enrollment are still to come (not cancelled). */
val List<EnrollmentSchedule>.activeCount: Int get() = count { it.active }
