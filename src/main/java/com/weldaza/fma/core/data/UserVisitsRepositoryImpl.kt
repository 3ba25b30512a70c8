/*
 * Serves a user's visits, visit count, cancellation and deletion from remote services. Both
 * flow-returning public methods choose a private builder from the DataSource argument, and every
 * branch ends at the same service call; skipCaching only adds a log line. The flows are cold, so
 * the service call runs on each collection. Cancellation bridges a callback-based ApiClient
 * request into a suspend function.
 */
package com.weldaza.fma.core.data

import api.ApiClient
import lorrenor.api.util.ApiHeaders
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.service.BookingService
import com.weldaza.fma.core.data.remote.service.UserVisitsApi
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.mindbodyonline.domain.apiModels.VisitCancelModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.Logger
import app.model.PageEntity
import app.model.StringId
import app.model.VisitEntity
import app.mapper2.VisitMapper
import app.repository.DataSource
import app.repository.VisitRepository
import request.UserVisitsRequest
import request.VisitCacheKey
import request.VisitCountRequest

class UserVisitsRepositoryImpl(
    private val homeModuleService: UserVisitsApi,
    private val userVisitsService: BookingService,
) : VisitRepository {

    /**
     * Used for Cached and null sources; it only delegates, with skipCaching false, so no cache is
     * read.
     */
    private fun getUserVisitCount(params: VisitCountRequest): Flow<Int> =
        getUserVisitCountNetwork(params)

    private fun getUserVisitCountNetwork(
        params: VisitCountRequest,
        skipCaching: Boolean = false,
    ): Flow<Int> = flow {
        // Runs inside the flow builder, so the call happens on each collection and any exception
        // reaches the collector.
        homeModuleService.getVisitCount(params.userId, params.options).let {
            // TODO: Implement cache
            if (skipCaching) {
                Logger.log("Cache not implemented")
            }
            emit(it.value)
        }
    }

    private fun getUserVisits(params: UserVisitsRequest): Flow<PageEntity<VisitEntity>> =
        getUserVisitsNetwork(params)

    private fun getUserVisitsNetwork(
        params: UserVisitsRequest,
        skipCaching: Boolean = false,
    ): Flow<PageEntity<VisitEntity>> = flow {
        homeModuleService.getUserVisits(
            params.identityUserId,
            params.options,
            params.orderBy
        ).let {
            // Each raw result is mapped through VisitMapper; the total comes from resultCount, not
            // from results.size.
            val page = PageEntity(
                results = it.results.map { VisitMapper.toDomain(it) },
                totalResultCount = it.resultCount
            )

            // TODO: Implement cache
            if (skipCaching) {
                Logger.log("Cache not implemented")
            }
            emit(page)
        }
    }

    /**
     * Cached, Remote and null all go through the same builder; only DataSourceOptions passes its
     * skipCaching flag.
     */
    override suspend fun getUserVisits(
        params: UserVisitsRequest,
        dataSource2: DataSource?
    ): Flow<PageEntity<VisitEntity>> = when (dataSource2) {
        is DataSource.DataSourceCached -> {
            getUserVisits(params)
        }

        is DataSource.DataSourceRemote -> {
            getUserVisits(params)
        }

        is DataSource.DataSourceOptions -> {
            getUserVisitsNetwork(params, skipCaching = dataSource2.skipCaching)
        }

        null -> {
            getUserVisits(params)
        }
    }

    override suspend fun cancelVisit(
        userId: IdentityUserId,
        siteId: StringId,
        visitId: Long,
    ): VisitCancelModel = suspendCoroutine {
        // suspendCoroutine suspends until CancelSuccessListener or CancelErrorListener resumes it;
        // the URL is built from the user and visit ids and the headers from siteId.
        ApiClient.getInstance().enqueue(
            Request.Method.GET,
            ApiHeaders.cancelVisitUrl(userId.value, visitId),
            VisitCancelModel::class.java,
            ApiHeaders.siteHeaders(siteId.value),
            CancelSuccessListener(it),
            CancelErrorListener(it)
        )
    }

    override suspend fun deleteVisit(siteId: String, visitId: Long) {
        // The cache key is built from the same visitId that is being deleted.
        userVisitsService.deleteVisit(siteId, visitId, VisitCacheKey(visitId))
    }

    /**
     * Remote calls the network builder directly, which matches Cached because the private overload
     * only delegates there.
     */
    override suspend fun getUserVisitCount(
        params: VisitCountRequest,
        dataSource2: DataSource?,
    ): Flow<Int> = when (dataSource2) {
        is DataSource.DataSourceCached -> getUserVisitCount(params)
        is DataSource.DataSourceRemote -> getUserVisitCountNetwork(params)
        is DataSource.DataSourceOptions -> getUserVisitCountNetwork(
            params,
            skipCaching = dataSource2.skipCaching
        )
        null -> getUserVisitCount(params)
    }

    private class CancelErrorListener(
        val continuation: Continuation<VisitCancelModel>
    ) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            // Resuming with the error makes cancelVisit throw the VolleyError at its suspension
            // point.
            continuation.resumeWithException(error)
        }
    }
}
