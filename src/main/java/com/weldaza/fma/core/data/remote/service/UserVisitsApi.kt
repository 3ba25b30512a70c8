/*
 * Declares Retrofit calls for a user's visits, a user's class-visit count and a gym's home
 * modules. Each call returns the parsed body directly, so HTTP error statuses surface as thrown
 * exceptions.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.HomeModulesResponse
import com.weldaza.fma.core.data.remote.model.PagedResponse
import com.weldaza.fma.core.data.remote.model.Visit
import com.weldaza.fma.core.data.remote.model.VisitCountResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Interface with the backend to get UserVisits related info
 */
interface UserVisitsApi {

  /**
   * Each map entry becomes its own query parameter, and each orderBy item is sent as a repeated
   * orderBy parameter.
   */
  @GET("v1/users/{userId}/visits")
  suspend fun getUserVisits(
    @Path("userId") userId: String,
    @QueryMap visitsRequest: Map<String, String>,
    @Query("orderBy") orderBy: List<String>
  ): PagedResponse<Visit>

  @GET("v1/users/{userId}/class-visits/count")
  suspend fun getVisitCount(
    @Path("userId") userId: String,
    @QueryMap visitCountRequest: Map<String, String>
  ): VisitCountResponse

  @GET("v1/home/modules/{gymId}")
  suspend fun getHomeModules(
    @Path("gymId") gymId: Long,
    @Query("userId") userId: String
  ): HomeModulesResponse
}
