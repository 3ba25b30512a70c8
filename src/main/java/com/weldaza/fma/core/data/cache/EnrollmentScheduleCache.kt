/*
 * Keeps enrollment schedules in memory, keyed by class schedule id, and serves each for thirty
 * minutes after it was stored. Only one site's entries are meant to be kept. putSchedules records
 * the site, and getSchedules drops every entry when asked about a different site.
 */
package com.weldaza.fma.core.data.cache

import com.mindbodyonline.domain.EnrollmentSchedule
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class EnrollmentScheduleCache {

    // Clear cache if the site changes
    private var currentSiteId = ""

    data class EnrollmentScheduleCacheItem(
        val schedule: List<EnrollmentSchedule>,
        val timestamp: Long
    )

    private val entriesByClassScheduleId =
        HashMap<String, EnrollmentScheduleCacheItem>()

    fun clearCache() {
        entriesByClassScheduleId.clear()
    }

    fun getSchedules(
        siteId: String,
        classScheduleId: String
    ): List<EnrollmentSchedule>? {
        // Compares against the site of the last put and leaves currentSiteId unchanged, so each
        // read for another site clears the map again.
        if (siteId != currentSiteId) {
            clearCache()
        }

        val entry = entriesByClassScheduleId[classScheduleId]
        if (entry != null) {
            val now = System.currentTimeMillis()
            // abs treats a timestamp ahead of the clock like one behind it. For an entry stored at
            // 10:00, a read at 10:29 returns the list and one at 10:31 gets null, while the
            // expired entry stays in the map.
            val diffMillis = abs(entry.timestamp - now)
            if (TimeUnit.MINUTES.toMillis(30) > diffMillis) {
                return entry.schedule
            }
        }
        return null
    }

    fun putSchedules(
        siteId: String,
        classScheduleId: String,
        schedule: List<EnrollmentSchedule>
    ) {
        val now = System.currentTimeMillis()
        currentSiteId = siteId
        entriesByClassScheduleId.remove(classScheduleId)
        entriesByClassScheduleId[classScheduleId] =
            EnrollmentScheduleCacheItem(
                schedule = schedule,
                timestamp = now
            )
    }
}
