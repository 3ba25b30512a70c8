package com.weldaza.fma.core.data.remote.service

import com.mindbodyonline.domain.RemoteConnectUserProfile
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Interface with the backend to get the user profile http calls
 */
interface UserProfileApi {
  /**
   * The Response wrapper leaves the status to the caller, so an error status does not throw here.
   */
  @GET("rest/user/{identityUserId}")
  suspend fun getUserProfile(
    @Path("identityUserId") identityUserId: String
  ): Response<RemoteConnectUserProfile>
}
