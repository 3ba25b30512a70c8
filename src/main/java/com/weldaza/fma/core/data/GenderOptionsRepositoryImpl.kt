/*
 * Fetches a site's gender options with a Volley GET request and suspends until the response or the
 * error arrives.
 */
package com.weldaza.fma.core.data

import app.model.GenderOption
import app.repository.DataSource
import app.repository.GenderOptionsRepository
import com.android.volley.Request
import com.weldaza.fma.core.data.remote.EnvironmentManager
import kotlinx.coroutines.suspendCancellableCoroutine
import lorrenor.api.util.ApiHeaders
import request.GenderOptionsQuery
import requests.VolleyJsonRequest
import services.ApiClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import com.weldaza.fma.core.data.remote.GenderOption as RemoteGenderOption

/** The gender options of a studio, read from the Connect API over Volley. */
class GenderOptionsRepositoryImpl(
    private val apiClient: ApiClient,
    private val environmentManager: EnvironmentManager,
) : GenderOptionsRepository {

    /**
     * The site id goes in the path and the two flags in the query, e.g.
     * rest/site/123/genderoptions?includeInactive=false&includeSystem=true after the Connect base
     * URL. Each option returned is tagged with the query's siteId.
     */
    override suspend fun getGenderOptions(query: GenderOptionsQuery, source: DataSource?): List<GenderOption> =
        suspendCancellableCoroutine { continuation ->
            val request = VolleyJsonRequest(
                Request.Method.GET,
                environmentManager.endpoint.connect + "rest/site/${query.siteId}/genderoptions" +
                    "?includeInactive=${query.includeInactive}&includeSystem=${query.includeSystem}",
                Array<RemoteGenderOption>::class.java,
                ApiHeaders.getBaseHeaders(),
                emptyMap(),
                { options ->
                    continuation.resume(options.map { GenderOption(it.id, query.siteId, it.name, it.isActive, it.isSystem) })
                },
                { error -> continuation.resumeWithException(error) },
            )
            // Cancelling the coroutine cancels the Volley request, so its callbacks do not resume
            // a continuation that is already cancelled.
            continuation.invokeOnCancellation { request.cancel() }
            // The cancellation hook is registered before the request is queued, so a cancel cannot
            // slip in between the two.
            apiClient.getRequestQueue().add(request)
        }
}
