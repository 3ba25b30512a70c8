/*
 * Retrofit interface that deletes a user's visits.
 */
package com.weldaza.fma.core.data.remote.service

import request.VisitCacheKey
import retrofit2.http.DELETE
import retrofit2.http.Path
import retrofit2.http.Tag

/** The REST booking API: a user's visits. */
interface BookingService {

  @DELETE("sites/{siteId}/visits/{visitId}")
  suspend fun deleteVisit(
    @Path("siteId") siteId: String,
    @Path("visitId") visitId: Long,
    @Tag cacheKey: VisitCacheKey
  )
}
