/*
 * Retrofit interface for the WAP API's owner and gym reads. Each suspend GET returns the body that
 * Gson maps to its model, and a non-2xx answer throws an HttpException.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.AppLinksResponse
import com.weldaza.fma.core.data.remote.model.CheckUser
import com.weldaza.fma.core.data.remote.model.GymData
import com.weldaza.fma.core.data.remote.model.GymInfo
import com.weldaza.fma.core.data.remote.model.PromoResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The WAP API: an owner's settings, locations and app links. */
interface AppLinksService {

  /**
   * Sends the app's version name and version code as query parameters, with the owner id in the
   * path.
   */
  @GET("wap/v1/owners/{userId}/check-user")
  suspend fun checkUser(
    @Path("userId") userId: Int,
    @Query("appVersion") appVersion: String,
    @Query("appVersionCode") appVersionCode: Long
  ): CheckUser

  @GET("wap/v1/owners/{ownerId}/gyms")
  suspend fun getGymData(@Path("ownerId") ownerId: Int): List<GymData>

  @GET("wap/v1/gyms/{gymId}")
  suspend fun getGymInfo(@Path("gymId") gymId: Int): GymInfo

  /**
   * The group id goes into the path and the gym id into a query parameter, both as strings.
   */
  @GET("wap/v1/promo-groups/{groupId}/promos")
  suspend fun getPromos(@Path("groupId") groupId: String, @Query("gymId") gymId: String): PromoResponse

  @GET("wap/v1/owners/{ownerId}/app-links")
  suspend fun getAppLinks(@Path("ownerId") ownerId: Int): AppLinksResponse
}
