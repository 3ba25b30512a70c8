/*
 * Implements the appointment repository over remote services, turning their responses and most
 * failures into booking states or result objects. Booking sends a single-item request and reads
 * either the reply or, on an HTTP failure, the error body parsed into that same type. Both paths
 * share one message-to-state mapping. Session times come from a callback-style request bridged
 * into a suspending call.
 */
package com.weldaza.fma.feature.book.appointment.data.repository

import app.mapper3.toAppointment
import appointmentmapper.GetAppointmentMappers
import appointmentservice.AppointmentApi
import appointmentservice.AppointmentCache
import appointmentservice.AppointmentDao
import app.schedule.BookableTimesResult
import cyvonor.toAppointmentBookableTimes
import app.model.BookingState
import app.model.BookingState2
import com.weldaza.fma.core.data.remote.model.gsonadapter.JsonParser
import com.weldaza.fma.core.flags.DevelopmentFlags
import com.weldaza.fma.feature.book.appointment.domain.model.AppointmentBookableTimesErrors
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.model.Time
import com.mindbodyonline.domain.TimeRange
import com.mindbodyonline.domain.apiModels.AppointmentBookedResponse
import com.mindbodyonline.domain.apiModels.BookAppointmentModel
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.HttpException
import sessiontimes.ActiveSessionTimesRequest

/**
 * The code below calls appointmentConnectService for fetch and cancel and appointmentRestService
 * for booking and bookable ranges, while jsonParser reads HTTP error bodies.
 */
class AppointmentRepositoryImpl(
    private val appointmentConnectService: AppointmentApi,
    private val appointmentRestService: AppointmentCache,
    private val appointmentGatewayService: AppointmentDao,
    private val jsonParser: JsonParser,
) : AppointmentRepository {

    companion object

    // Maps a server error message to the booking state shown to the user
    private fun mapBookingError(errorMessage: String): BookingState {
        // Matching is a case-insensitive substring search, checked top to bottom, so the first
        // phrase found decides. For example, "Slot Already Booked" lowercases to a match and
        // yields Loading, while an unmatched message is kept verbatim in Failed.
        return when {
            errorMessage.lowercase().contains("you do not have a pricing option") -> BookingState.Idle
            errorMessage.lowercase().contains("time is not valid") -> BookingState.Loading
            errorMessage.lowercase().contains("slot already booked") -> BookingState.Loading
            errorMessage.lowercase().contains("conflicts with private appointment") -> BookingState.Loading
            else -> BookingState.Failed(errorMessage)
        }
    }

    override suspend fun getAppointment(
        siteId: String,
        visitId: String,
        userId: String
    ): BookingState2 {
        return try {
            val response = appointmentConnectService.getAppointment(siteId, visitId, userId)
            val appointment = GetAppointmentMappers.toAppointment(response)
            BookingState2.Selected(appointment)
        } catch (e: Exception) {
            // Only HTTP 400 and 404 map to Idle. Any other status, or an exception that is not an
            // HttpException (code null), becomes Error with the exception message.
            when ((e as? HttpException)?.code()) {
                400, 404 -> BookingState2.Idle
                else -> BookingState2.Error(e.message)
            }
        }
    }

    override suspend fun cancelAppointment(siteId: String, visitId: String, userId: String): Boolean {

        // Exceptions from this call are not caught here and reach the caller, so a completed call
        // only reports whether its status was successful.
        val response = appointmentConnectService.cancelAppointment(siteId, visitId, userId)
        return response.isSuccessful
    }

    override suspend fun bookAppointment(
        sessionTypeId: String,
        staffId: String,
        startTime: Date,
        endTime: Date,
        notes: String,
        userId: String,
        locationId: String,
        siteId: String
    ): BookingState {
        val timeRange = TimeRange()
        timeRange.start = Calendar.getInstance().apply { time = startTime }
        timeRange.end = Calendar.getInstance().apply { time = endTime }
        // Non-numeric session type or staff ids make toInt throw here, outside the try, so that
        // exception reaches the caller.
        val bookRequest = BookAppointmentModel(sessionTypeId.toInt(), staffId.toInt(), timeRange, notes)
        try {
            val response = appointmentRestService.bookAppointment(
                siteId,
                locationId,
                userId,
                null,
                arrayOf(bookRequest),
            )
            return parseBookedResponse(response)
        } catch (e: Exception) {
            // On an HTTP failure, if the error body parses and carries at least one error message,
            // the first is mapped like a normal reply's error. A parse failure, an absent body or
            // an empty list falls through to Failed with the exception message.
            if (e is HttpException) {
                e.response()?.let { response ->
                    var errorResponse: AppointmentBookedResponse? = null
                    try {
                        errorResponse = response.errorBody()?.source()?.let {
                            jsonParser.parse(it, AppointmentBookedResponse::class)
                        }
                    } catch (ignored: Throwable) {
                        // an unreadable error body falls back to the exception message
                    }
                    errorResponse?.let {
                        if (it.errorMessages.isNotEmpty()) {
                            return mapBookingError(it.errorMessages[0])
                        }
                    }
                }
            }
            return BookingState.Failed(e.message)
        }
    }

    private fun parseBookedResponse(response: AppointmentBookedResponse): BookingState {
        // Checked in order: the first appointment value, then the first request, then the first
        // error message. A reply with both appointments and errors still counts as Booked, and one
        // with none of the three becomes Failed("Unknown error").
        response.appointments?.values?.takeIf { it.isNotEmpty() }?.let {
            return BookingState.Booked(it.first().toAppointment())
        }
        response.requests?.takeIf { it.isNotEmpty() }?.let {
            return BookingState.Booked(it.first().toAppointment())
        }
        if (response.errorMessages.isNotEmpty()) {
            return mapBookingError(response.errorMessages[0])
        }
        return BookingState.Failed("Unknown error")
    }

    override suspend fun getActiveSessionTimes(sessionTypeId: String, fromDate: Date, toDate: Date): List<Time> {
        // Suspends until the continuation is resumed through the listeners handed to the request.
        return suspendCancellableCoroutine { cont ->
            val request = ActiveSessionTimesRequest(
                sessionTypeId.toInt(),
                fromDate,
                toDate,
                ContinuationErrorListener(cont),
                ContinuationSuccessListener(cont)
            )
            // Registered before start() so that cancelling the calling coroutine also cancels the
            // in-flight request.
            cont.invokeOnCancellation { request.cancel() }
            request.start()
        }
    }

    override suspend fun getStaffBookableTimeRanges(
        siteId: String,
        location: Location,
        sessionType: SessionType,
        startDateTime: String,
        endDateTime: String,
        staffId: Array<Long>
    ): BookableTimesResult {
        try {
            val response = appointmentRestService.getStaffBookableTimeRanges(
                siteId,
                location.id ?: 0,
                sessionType.id ?: 0,
                startDateTime,
                endDateTime,
                staffId
            )
            // A null or empty error list skips this block and the reply is mapped as success.
            // Otherwise a members-only error wins first. With the V3 flag on, any other error
            // still yields Success. Only with the flag off are holiday errors and then the first
            // raw error reported; for example, a holiday error gives Success with the flag on but
            // Error("HOLIDAY") with it off.
            response.errors?.takeIf { it.isNotEmpty() }?.let { errors ->
                return when {
                    errors.any { it.contains(AppointmentBookableTimesErrors.ONLY_FOR_MEMBERS.message) } ->
                        BookableTimesResult.Error("ONLY_FOR_MEMBERS")
                    DevelopmentFlags.APPOINTMENT_BOOKABLE_TIMES_LIST_V3.isEnabled ->
                        BookableTimesResult.Success(response.toAppointmentBookableTimes(location))
                    errors.any { it.contains(AppointmentBookableTimesErrors.HOLIDAY.message) } ->
                        BookableTimesResult.Error("HOLIDAY")
                    else -> BookableTimesResult.Error(response.errors[0])
                }
            }
            return BookableTimesResult.Success(response.toAppointmentBookableTimes(location))
        } catch (e: Exception) {
            // Any exception from the call or the mapping becomes Error carrying its message.
            return BookableTimesResult.Error(e.message)
        }
    }
}
