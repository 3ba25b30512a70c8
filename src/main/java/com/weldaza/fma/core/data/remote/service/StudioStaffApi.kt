/*
 * Declares a Retrofit call that fetches one page of a studio's staff, sending the page size and
 * offset as query parameters.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.ConnectStaffResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

  interface StudioStaffApi {

  @GET("rest/v3/Studios/{studioId}/Staff")
  suspend fun getStudioStaff(
    @Path("studioId") studioId: String,
    @Query("request.page.limit") requestPageLimit: Int,
    @Query("request.page.offset") requestPageOffset: Int,
  ): Response<ConnectStaffResponse>
}
