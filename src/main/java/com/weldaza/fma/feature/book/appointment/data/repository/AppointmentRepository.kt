/*
 * Declares the suspending calls the booking feature uses to fetch, cancel and book appointments
 * and to look up session times and staff bookable ranges.
 */
package com.weldaza.fma.feature.book.appointment.data.repository

import app.schedule.BookableTimesResult
import app.model.BookingState
import app.model.BookingState2
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.model.Time
import java.util.Date

interface AppointmentRepository {
    suspend fun getAppointment(siteId: String, visitId: String, userId: String): BookingState2
    suspend fun cancelAppointment(siteId: String, visitId: String, userId: String): Boolean
    suspend fun bookAppointment(sessionTypeId: String, staffId: String, startTime: Date, endTime: Date, notes: String, userId: String, locationId: String, siteId: String): BookingState
    suspend fun getActiveSessionTimes(sessionTypeId: String, fromDate: Date, toDate: Date): List<Time>
    /**
     * Both date-time bounds are passed as strings here, while staff are given as numeric ids.
     */
    suspend fun getStaffBookableTimeRanges(siteId: String,  location: Location, sessionType: SessionType, startDateTime: String, endDateTime: String, staffId: Array<Long>): BookableTimesResult
}
