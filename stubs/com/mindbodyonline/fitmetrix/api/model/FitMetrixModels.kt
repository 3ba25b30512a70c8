// Stand-in for the maker's FitMetrix API models (com.mindbodyonline.fitmetrix), which can't be had: what its two calls
// answer, as FitMetrixApi reads them.
package com.mindbodyonline.fitmetrix.api.model

/**
 * A visit with the metrics recorded in it: the calories burned, the average and highest heart rate and the average
 * rpm, the heart rate at even steps through the class and the minutes spent in each heart-rate zone (lowest first);
 * what wasn't recorded is absent. [startDateTime] is an ISO date-time with its offset.
 */
data class AppointmentWithMetrics(
    val appointmentId: Long,
    val className: String?,
    val startDateTime: String?,
    val calories: Int?,
    val averageHeartRate: Int?,
    val maxHeartRate: Int?,
    val averageRpm: Int?,
    val heartRates: List<Int>?,
    val zoneMinutes: List<Int>?,
)

/** The client's rank in one visit's class; its name and time only when asked for with details. */
data class ClientRank(
    val appointmentId: Long,
    val rank: Int,
    val className: String?,
    val startDateTime: String?,
)
