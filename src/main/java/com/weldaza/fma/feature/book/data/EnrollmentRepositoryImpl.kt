/*
 * Works with a site's enrollments over the studio's SOAP API. getEnrollmentScheduleSuspend always
 * reloads the sessions from the server and books every active one with a numeric class id in a
 * single AddClientsToClasses call. It reports refusals and call failures as Status2 rather than
 * throwing. getEnrollmentSchedule answers from the cache when the source is null or cached.
 * Otherwise it asks GetClassSchedules for the coming year and marks each class active when it is
 * not canceled and not yet started. It stores the result unless a DataSourceOptions source asks to
 * skip caching.
 */
package com.weldaza.fma.feature.book.data

import app.checkout.CheckoutScreenState
import app.model.Status2
import app.repository.DataSource
import app.repository.EnrollmentRepository
import app.xml.parsers.AddClientsToClassesParser
import app.xml.parsers.ClassScheduleResponseParser
import com.mindbodyonline.domain.EnrollmentSchedule
import com.weldaza.fma.core.data.cache.EnrollmentScheduleCache
import com.weldaza.fma.core.data.remote.exception.ServerException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import soap.request.SoapClient
import soap.request.SoapRequestBuilder
import java.util.Calendar
import java.util.Date

/**
 * An enrollment (class schedule) of a site over the studio's SOAP API: its sessions (GetClassSchedules, kept in the
 * [enrollmentScheduleCache] for a while), and the user booked into each of its sessions that are still to come
 * (AddClientsToClasses, as his site client).
 */
class EnrollmentRepositoryImpl(
    private val soapClient: SoapClient,
    private val enrollmentScheduleCache: EnrollmentScheduleCache,
) : EnrollmentRepository {

    override suspend fun getEnrollmentScheduleSuspend(classScheduleId: String, userId: String, siteId: String): Status2 {
        // Remote skips the cache read, so sessions that have started since the last caching are
        // not booked; ids that are null or not numeric are dropped.
        val classIds = getEnrollmentSchedule(classScheduleId, siteId, DataSource.DataSourceRemote)
            .filter { it.active }.mapNotNull { it.classInstanceId?.toIntOrNull() }
        // Nothing to book ends in failure before any call is made.
        if (classIds.isEmpty()) return Status2.FailedState("The enrollment has no session to book")
        val envelope = SoapRequestBuilder.buildAddClientsToClasses(
            site(siteId), SoapRequestBuilder.AddToClassesRequest(classIds.toTypedArray(), false, true)
        )
        // A null result fails without a message.
        val response = withContext(Dispatchers.IO) {
            soapClient.call("AddClientsToClasses", envelope, AddClientsToClassesParser.getInstance(), userId)
        } ?: return Status2.FailedState()
        if (response.status != "Success") return Status2.FailedState(response.message)
        // The first class not "Added" fails the whole result with its first message; an answer
        // with no classes counts as done.
        val refused = response.classes.orEmpty().firstOrNull { it.action != "Added" }
        return if (refused == null) Status2.DoneState else Status2.FailedState(refused.messages?.firstOrNull())
    }

    override suspend fun getEnrollmentSchedule(
        classScheduleId: String,
        siteId: String,
        source: DataSource?
    ): List<EnrollmentSchedule> {
        // On a cache miss this falls through to the server, and the fresh result is cached.
        if (source == null || source is DataSource.DataSourceCached) {
            enrollmentScheduleCache.getSchedules(siteId, classScheduleId)?.let { return it }
        }
        val today = Date()
        // The query runs from now to the same moment a year later on the device's calendar.
        val inAYear = Calendar.getInstance().apply { time = today; add(Calendar.YEAR, 1) }.time
        // A non-numeric classScheduleId throws NumberFormatException here.
        val envelope = SoapRequestBuilder.buildGetClassSchedules(
            site(siteId), SoapRequestBuilder.ClassScheduleQuery(classScheduleId.toInt(), today, inAYear)
        )
        val response = withContext(Dispatchers.IO) {
            soapClient.call("GetClassSchedules", envelope, ClassScheduleResponseParser.instance())
        } ?: throw ServerException("GetClassSchedules gave no result")
        if (response.status != "Success") throw ServerException(response.message)
        val schedule = response.classSchedule?.classes.orEmpty().map {
            // A null canceled flag counts as not canceled, and a null start counts as still to
            // come, so both stay active.
            EnrollmentSchedule(it.id?.toString(), it.isCanceled != true && it.startDateTime?.after(today) != false)
        }
        // Every source but a DataSourceOptions with skipCaching true is stored, including Remote.
        if ((source as? DataSource.DataSourceOptions)?.skipCaching != true) {
            enrollmentScheduleCache.putSchedules(siteId, classScheduleId, schedule)
        }
        return schedule
    }

    private fun site(siteId: String) = object : CheckoutScreenState {
        override fun getSiteId(): String = siteId
        override fun getLocationId(): String = ""
    }
}
