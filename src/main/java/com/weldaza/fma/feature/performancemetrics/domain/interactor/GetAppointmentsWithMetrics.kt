package com.weldaza.fma.feature.performancemetrics.domain.interactor

import app.model.UseCase
import com.mindbodyonline.fitmetrix.api.FitMetrixApi
import com.mindbodyonline.fitmetrix.api.model.AppointmentWithMetrics
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientCheckInId
import entity.ActivityEntity
import java.time.OffsetDateTime
import metrics.AppointmentMetrics
import request.AppointmentsRequest

/**
 * The selected member's visits with performance metrics at the selected location's site, as FitMetrix recorded them:
 * the one visit the request names, or all of them. A member who is no client of the site has none.
 */
class GetAppointmentsWithMetrics(
    private val fitMetrixApi: FitMetrixApi,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val getSelectedSubscriberClientCheckInId: GetSelectedSubscriberClientCheckInId,
) : UseCase<AppointmentsRequest, List<AppointmentMetrics>?> {

    /**
     * A null request, or one without appointmentId, asks for all visits. Without a client at the
     * site, the result is an empty list and FitMetrix is not called.
     */
    override suspend fun invoke(param: AppointmentsRequest?): List<AppointmentMetrics>? {
        val clientId = getSelectedSubscriberClientCheckInId() ?: return emptyList()
        val siteId = getSelectedLocationSubscriberId.fetchSubscriberId().value
        // The member's check-in id is what FitMetrix is given as the client id.
        return fitMetrixApi.getAppointmentsWithMetrics(siteId, clientId.value, param?.appointmentId)
            .map { it.toAppointmentMetrics() }
    }
}

/** The visit's metrics: their count is how many measures were recorded, named by the visit's class. */
private fun AppointmentWithMetrics.toAppointmentMetrics(): AppointmentMetrics {
    // Missing sample lists become empty, so the screens can test isNotEmpty.
    val activity = ActivityEntity(
        calories = calories,
        averageHeartRate = averageHeartRate,
        maxHeartRate = maxHeartRate,
        averageRpm = averageRpm,
        heartRates = heartRates.orEmpty(),
        zoneMinutes = zoneMinutes.orEmpty(),
    )
    // Example: calories and maxHeartRate set, heart-rate samples present, no zone minutes, gives 2
    // + 1 = 3. The most is 6.
    val measures = listOfNotNull(calories, averageHeartRate, maxHeartRate, averageRpm).size +
        listOf(activity.heartRates, activity.zoneMinutes).count { it.isNotEmpty() }
    return AppointmentMetrics(
        count = measures.toLong(),
        label = className,
        metricsId = appointmentId,
        activityEntity = activity,
        startDateTime = startDateTime?.let { OffsetDateTime.parse(it).toZonedDateTime() },
    )
}
