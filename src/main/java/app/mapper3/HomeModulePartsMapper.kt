/*
 * Builds home-screen entities from nullable remote module data: appointment instances, visit
 * reviews and videos. Required ids throw IllegalStateException through error() when null, while
 * optional text and numbers fall back to empty strings, zero or a default. Appointment locations
 * go through LocationAdapter, which applies its own required-field checks.
 */
package app.mapper3

import app.common.Difficulty
import app.mapper2.toStaffFromLegacy
import app.model.ClassStartTime
import app.model.HomeAppointmentEntity
import app.model.StaffAssignment
import app.model.VideoModuleEntity
import app.model.VisitReviewEntity
import com.weldaza.fma.core.data.remote.model.AppointmentInstanceModuleData
import com.weldaza.fma.core.data.remote.model.VideoModuleData
import com.weldaza.fma.core.data.remote.model.VisitReviewData
import com.weldaza.fma.feature.common.text.parseZonedDateTime
import java.time.format.DateTimeFormatter

fun AppointmentInstanceModuleData.toHomeAppointment(): HomeAppointmentEntity {
    // A missing duration counts as 0 minutes, making the end equal to the start.
    val duration = durationInMinutes ?: 0
    // Date and start time are joined into one ISO local date-time text and placed in the
    // location's zone; a null result from the parser throws.
    val start = "${date}T${startTime}".parseZonedDateTime(DateTimeFormatter.ISO_LOCAL_DATE_TIME, location?.timeZoneId)
        ?: error("date, startTime or timeZoneId is invalid")
    return HomeAppointmentEntity(
        appointmentInstanceId = appointmentInstanceId ?: error("appointmentInstanceId is required"),
        name = name.orEmpty(),
        date = ClassStartTime.StartDateTime(start, start.plusMinutes(duration.toLong())),
        durationInMinutes = duration,
        location = LocationAdapter.toLocation(location),
        staff = staff?.let { StaffAssignment.Named(it.toStaffFromLegacy()) } ?: StaffAssignment.NoPreference,
    )
}

fun VisitReviewData.toVisitReview(): VisitReviewEntity =
    VisitReviewEntity(reviewId = reviewId ?: error("reviewId is required"), rating = rating ?: 0, body = body.orEmpty())

fun VideoModuleData.toVideo(): VideoModuleEntity =
    VideoModuleEntity(
        videoId = videoId ?: error("videoId is required"),
        imageUrl = imageUrl,
        difficulty = difficulty ?: Difficulty.AllLevels,
        title = title.orEmpty(),
        instructorName = instructorName.orEmpty(),
        categoryName = categoryName.orEmpty(),
        durationInSeconds = durationInSeconds ?: 0,
    )
