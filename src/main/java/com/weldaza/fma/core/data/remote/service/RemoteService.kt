/*
 * @JvmSuppressWildcards keeps the nested generic return type exact for Retrofit.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.RestApiResponse
import com.weldaza.fma.core.data.remote.model.SiteSetting
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The gateway's site services: the settings of a site. */
@JvmSuppressWildcards
interface RemoteService {

    /**
     * Returns the raw Response, so a non-2xx answer does not throw, and callers must check the
     * status before reading the body.
     */
    @GET("v1/sites/{siteId}/settings")
    suspend fun getSiteSettings(@Path("siteId") siteId: String): Response<RestApiResponse<List<SiteSetting<Any>>>>
}
